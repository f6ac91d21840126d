/*
 * Wraps Glide so the app can load bitmaps, drawables, GIFs and avatars into views or targets,
 * download files synchronously and clear pending loads. Every load, download and clear method
 * first checks that the context is still alive and quietly does nothing when it is not. Most
 * loaders build RequestOptions with optional placeholder and error drawables, fit-center scaling,
 * no transition animation and on-disk caching of source data. They install those options as the
 * request manager's defaults and then start the load. Loading the class also installs GlideUtil$1
 * as the process-wide proxy authenticator.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.zmurl.avatar.UrlDrawableInfo;
import com.belrozo.videobox.util.zmurl.avatar.UrlTransformInfo;
import com.belrozo.videobox.util.zmurl.avatar.UrlTransformation;

import app.util.AppUtils.AndroidUtils;

import java.io.File;
import java.net.Authenticator;
import java.util.concurrent.ExecutionException;

import us.zoom.androidlib.util.ZMLog;

public class GlideUtil {
    private static final String LOG_TAG = "ZMGlideUtil";

    /**
     * Authenticator.setDefault is JVM-wide, so this governs proxy authentication for all java.net
     * connections in the process, not only Glide's.
     */
    private static void setProxyAuthenticator() {
        Authenticator.setDefault(new GlideUtil$1());
    }

    static {
        // Runs once, when the class is first initialized, so the authenticator is in place before
        // the first load through this class.
        setProxyAuthenticator();
    }

    /**
     * A negative placeholderId or errorId, for example -1, leaves that image unset; any value of
     * zero or above is passed to Glide as a drawable resource id. The listener sees the decoded
     * Bitmap or the failure.
     */
    private static void loadBitmapWithIds(Context context, ImageView imageView, Object urlOrUri,
                                          int placeholderId, int errorId, RequestListener<Bitmap> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
        }

        if (errorId >= 0) {
            requestOptions.error(errorId);
        }

        // DATA caches the fetched source bytes rather than the resized result, so the same image
        // shown at another size is decoded again without a new fetch.
        requestOptions.fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // The options become the defaults of the request manager for this context. asBitmap makes
        // Glide decode a single Bitmap even when the source is animated.
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asBitmap()
                .listener(requestListener)
                .load(urlOrUri).into(imageView);
    }

    /**
     * Uses the app's generic placeholder and download-error drawables.
     */
    public static void loadBitmap(Context context, ImageView imageView, Object urlOrUri, RequestListener<Bitmap> requestListener) {
        loadBitmapWithPlaceholderAndError(context, imageView, urlOrUri, R.drawable.zm_image_placeholder, R.drawable.zm_image_download_error, requestListener);
    }

    /**
     * The caller chooses the placeholder, and a negative id shows none; the error image stays the
     * generic download-error drawable.
     */
    public static void loadBitmapWithPlaceholder(Context context, ImageView imageView, Object urlOrUri, int placeholderId, RequestListener<Bitmap> requestListener) {
        loadBitmapWithPlaceholderAndError(context, imageView, urlOrUri, placeholderId, R.drawable.zm_image_download_error, requestListener);
    }

    private static void loadBitmapWithPlaceholderAndError(Context context, ImageView imageView, Object urlOrUri, int placeholderId, int errorId, RequestListener<Bitmap> requestListener) {
        loadBitmapWithIds(context, imageView, urlOrUri, placeholderId, errorId, requestListener);
    }

    /**
     * urlOrUri must be a UrlDrawableInfo, since any other type fails the cast with
     * ClassCastException. An empty URL returns without touching the view, so its previous image
     * stays. The context only gates the call; the request itself uses the view's context.
     */
    public static void loadAvatar(Context context, ImageView imageView, Object urlOrUri, String signatureKey) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        UrlDrawableInfo urlDrawableInfo = (UrlDrawableInfo) urlOrUri;
        if (TextUtils.isEmpty(urlDrawableInfo.getUrl())) {
            return;
        }

        RequestBuilder<Drawable> requestBuilder;
        // Contact photo addresses are parsed into a Uri so Glide resolves them through the content
        // resolver; every other URL is passed as a plain string model.
        if (urlDrawableInfo.getUrl().contains("content://com.android.contacts/contacts/")) {
            requestBuilder = Glide.with(imageView.getContext()).load(Uri.parse(urlDrawableInfo.getUrl()));
        } else {
            requestBuilder = Glide.with(imageView.getContext()).load(urlDrawableInfo.getUrl());
        }
        requestBuilder
                .placeholder(R.drawable.zm_no_avatar)
                .error(R.drawable.zm_no_avatar)
                .fitCenter()
                .dontAnimate();
        // If setting the cache strategy throws, the exception is logged and the load still goes
        // ahead with the options set so far.
        try {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
        } catch (Exception ex) {
            ZMLog.f(LOG_TAG, "avatar load: " + ex.toString());
        }

        // The transform applies only when the info is present and enabled. The size is scaled and
        // truncated: scale 1.5 with size 40 gives 60, and 0.9 with 33 gives 29.7, which becomes
        // 29.
        UrlTransformInfo urlTransformInfo = urlDrawableInfo.getTransformInfo();
        if (urlTransformInfo != null && urlTransformInfo.isEnabled()) {
            float scale = urlTransformInfo.getScale();
            int scaledSize = (int) (scale * urlTransformInfo.getSize());
            requestBuilder.transform(new UrlTransformation(urlTransformInfo.getShape(), urlTransformInfo.getColor(), scaledSize));
        }

        // The signature becomes part of the cache key, so a new key forces a fresh load instead of
        // reusing the cached image for the same URL. A null or empty key keeps URL-only caching.
        if (!TextUtils.isEmpty(signatureKey)) {
            requestBuilder.signature(new ObjectKey(signatureKey));
        }
        requestBuilder.into(imageView);
    }

    /**
     * Uses the same default avatar images and signature handling as loadAvatar, but decodes a
     * Bitmap from any model Glide accepts. It does no URL checks, applies no transformation and
     * reports to the listener.
     */
    public static void loadAvatarWithSignature(Context context, ImageView imageView, Object urlOrUri, String signatureKey, RequestListener<Bitmap> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.zm_no_avatar)
                .error(R.drawable.zm_no_avatar)
                .fitCenter()
                .dontAnimate();
        try {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        } catch (Exception ex) {
            ZMLog.f(LOG_TAG, "avatar load: " + ex.toString());
        }

        if (!TextUtils.isEmpty(signatureKey)) {
            requestOptions.signature(new ObjectKey(signatureKey));
        }

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asBitmap()
                .listener(requestListener)
                .load(urlOrUri).into(imageView);
    }

    /**
     * Builds exactly the same request as loadAvatarWithSignature.
     */
    private static void loadAvatarBitmap(Context context, ImageView imageView, Object urlOrUri, String signatureKey, RequestListener<Bitmap> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.zm_no_avatar)
                .error(R.drawable.zm_no_avatar)
                .fitCenter()
                .dontAnimate();
        try {
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        } catch (Exception ex) {
            ZMLog.f(LOG_TAG, "avatar load: " + ex.toString());
        }

        if (!TextUtils.isEmpty(signatureKey)) {
            requestOptions.signature(new ObjectKey(signatureKey));
        }

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asBitmap()
                .listener(requestListener)
                .load(urlOrUri).into(imageView);
    }

    /**
     * Loads a Uri into any Drawable target. As in loadBitmapWithIds, negative ids skip the
     * placeholder or error image.
     */
    private static <Y extends Target<Drawable>> void loadDrawableUriWithIds(Context context, Y target, Uri uri, int placeholderId, int errorId, RequestListener<Drawable> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
        }

        if (errorId >= 0) {
            requestOptions.error(errorId);
        }

        requestOptions.fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(uri)
                .listener(requestListener)
                .into(target);
    }

    /**
     * Blocks the caller until Glide has the file in its cache and returns that cached File. Glide
     * rejects this blocking get on the main thread, and a failed download surfaces as
     * ExecutionException. A dead context returns null.
     */
    private static File downloadFileFromUrl(Context context, String urlString) throws InterruptedException, ExecutionException {
        if (!AndroidUtils.isContextAlive(context)) {
            return null;
        }

        return Glide.with(context).downloadOnly().load(urlString).submit().get();
    }

    /**
     * String-URL counterpart of loadDrawableUriWithIds, with the same handling of negative ids.
     */
    private static <Y extends Target<Drawable>> void loadDrawableUrlWithIds(Context context, Y target, String urlString, int placeholderId, int errorId, RequestListener<Drawable> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
        }

        if (errorId >= 0) {
            requestOptions.error(errorId);
        }

        requestOptions.fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(urlString)
                .listener(requestListener)
                .into(target);
    }

    /**
     * Blocks and returns null on a dead context, just like downloadFileFromUrl, but accepts any
     * model Glide can load, such as a Uri or a String.
     */
    public static File downloadFile(Context context, Object urlOrUri) throws InterruptedException, ExecutionException {
        if (!AndroidUtils.isContextAlive(context)) {
            return null;
        }

        return Glide.with(context).downloadOnly().load(urlOrUri).submit().get();
    }

    /**
     * Cancels any pending load for the view and releases the resources Glide holds for it.
     */
    public static void clearImage(Context context, ImageView imageView) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        Glide.with(context).clear(imageView);
    }

    /**
     * Does the same as clearImage, but for a custom target.
     */
    public static void clearTarget(Context context, Target<?> target) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        Glide.with(context).clear(target);
    }

    /**
     * Unlike the loaders, this does no liveness check, so the caller must not pass the context of
     * a destroyed activity, which Glide rejects.
     */
    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    /**
     * GIF loads set no placeholder, error image or dontAnimate, and the target receives a
     * GifDrawable.
     */
    public static <Y extends Target<GifDrawable>> void loadGifUri(Context context, Y target, Uri uri, RequestListener<GifDrawable> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asGif()
                .load(uri)
                .listener(requestListener)
                .into(target);
    }

    /**
     * The returned manager follows the fragment's lifecycle, so its loads pause and stop with the
     * fragment.
     */
    public static RequestManager getRequestManager(Fragment fragment) {
        return Glide.with(fragment);
    }


    public static <Y extends Target<GifDrawable>> void loadGifUrl(Context context, Y target, String urlString, RequestListener<GifDrawable> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }
        // Besides a live context, the URL variant needs PTApp to return a messenger. Without one
        // nothing is loaded and the listener is never called.
        if (PTApp.getInstance().getZoomMessenger() == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .asGif()
                .load(urlString)
                .listener(requestListener)
                .into(target);
    }

    /**
     * Installs a fresh GlideUtil$1 as the default authenticator, as the class initializer does.
     */
    private static void resetProxyAuthenticator() {
        Authenticator.setDefault(new GlideUtil$1());
    }

    /**
     * Uses fixed generic placeholder and error drawables; the other options match
     * loadDrawableWithIds.
     */
    public static <Y extends Target<Drawable>> void loadDrawable(Context context, Y target, Uri uri, RequestListener<Drawable> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.zm_image_placeholder);
        requestOptions.error(R.drawable.zm_image_download_error);
        requestOptions.fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(uri)
                .listener(requestListener)
                .into(target);
    }

    /**
     * String-URL version of loadDrawable, with the same fixed placeholder and error drawables.
     */
    public static <Y extends Target<Drawable>> void loadDrawableFromUrl(Context context, Y target, String urlString, RequestListener<Drawable> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.zm_image_placeholder);
        requestOptions.error(R.drawable.zm_image_download_error);
        requestOptions.fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(urlString)
                .listener(requestListener)
                .into(target);
    }

    /**
     * Behaves exactly like loadDrawableUriWithIds.
     */
    private static <Y extends Target<Drawable>> void loadDrawableWithIds(Context context, Y target, Uri uri, int placeholderId, int errorId, RequestListener<Drawable> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
        }

        if (errorId >= 0) {
            requestOptions.error(errorId);
        }

        requestOptions.fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(uri)
                .listener(requestListener)
                .into(target);
    }

    /**
     * Behaves exactly like loadDrawableUrlWithIds.
     */
    private static <Y extends Target<Drawable>> void loadDrawableUrlWithIdsAndListener(Context context, Y target, String urlString, int placeholderId, int errorId, RequestListener<Drawable> requestListener) {
        if (!AndroidUtils.isContextAlive(context)) {
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        if (placeholderId >= 0) {
            requestOptions.placeholder(placeholderId);
        }

        if (errorId >= 0) {
            requestOptions.error(errorId);
        }

        requestOptions.fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(urlString)
                .listener(requestListener)
                .into(target);
    }
}
