/*
 * Loads remote images into inline drawables: loadDrawable at once returns a DelegatingDrawable
 * holding a coloured placeholder, then Glide fetches the bitmap, and its callback resizes the
 * delegate, swaps the bitmap in and notifies the listener. Placeholder size comes from a cache of
 * earlier image sizes, held in a static map and persisted as JSON in preferences, so repeat loads
 * can reserve matching space before the image arrives. Both constructors reload that cache; a
 * positive maxSize fixes the height and scales width by aspect ratio.
 */
package app.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.brivivel.zoom.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.belrozo.videobox.util.GlideUtil;
import com.belrozo.videobox.util.PreferenceUtil;

import app.util2.UiUtils;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;

public final class UrlImageParser {
    /**
     * Optional; read inside the Glide callback, so setting it after loadDrawable returns still
     * works if the load has not finished.
     */
    public ImageLoadCallback listener;
    public Context context;
    /**
     * Fixed height in pixels when positive; -1, the default, keeps each bitmap's own pixel size.
     */
    public int maxSize;

    public interface ImageLoadCallback {
        void onLoaded();
    }

    public UrlImageParser(Context c) {
        // Loads the persisted image sizes into the shared cache
        new ImageSizeCache();
        this.context = c;
        this.maxSize = -1;
    }

    /**
     * Cached values look like "width,height,savedMillis"; a missing or unparseable part leaves
     * that dimension at -1, e.g. "640,480,t" gives width 640 and height 480.
     */
    public final Drawable loadDrawable(final String url) {
        String cachedSize = ImageSizeCache.sizeCache.get(url);
        boolean empty = TextUtils.isEmpty(cachedSize);
        int height = -1;
        int width;
        if (!empty) {
            try {
                width = Integer.valueOf(cachedSize.split(",")[0]);
            } catch (Exception e) {
                width = -1;
            }
        } else {
            width = -1;
        }
        String cachedSize2 = ImageSizeCache.sizeCache.get(url);
        if (!TextUtils.isEmpty(cachedSize2)) {
            try {
                height = Integer.valueOf(cachedSize2.split(",")[1]);
            } catch (Exception e) {
            }
        }
        Drawable placeholder = new ColorDrawable(androidx.core.content.ContextCompat.getColor(context, R.color.zm_mm_markdown_inline_img_place_holder_color));
        int boundsWidth = this.maxSize;
        // With maxSize positive the placeholder is a maxSize square, e.g. 200 by 200, whatever the
        // cache holds; otherwise the cached size is used, with 16dp for any missing dimension.
        if (boundsWidth > 0) {
            height = boundsWidth;
        } else {
            if (width <= 0) {
                width = UiUtils.dpToPx(context, 16.0F);
            }
            if (height <= 0) {
                height = UiUtils.dpToPx(context, 16.0F);
            }
            boundsWidth = width;
        }
        placeholder.setBounds(0, 0, boundsWidth, height);
        final DelegatingDrawable delegate = new DelegatingDrawable(placeholder);
        // The delegate takes the placeholder's bounds so layout reserves that area before the
        // bitmap exists.
        delegate.setBounds(placeholder.getBounds());
        RequestOptions requestOptions = new RequestOptions();
        // Fit-center scaling, no animation, and only the fetched source data cached on disk.
        requestOptions.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA);
        GlideUtil.getRequestManager(context).setDefaultRequestOptions(requestOptions).asBitmap().load(url).into(new SimpleTarget() {
            @Override
            public final void onResourceReady(Object bitmapObject, Transition transition) {
                Bitmap resource = (Bitmap) bitmapObject;
                try {
                    // Aspect ratio as width over height; e.g. an 800 by 400 bitmap gives 2.0, so
                    // with maxSize 100 both drawables become 200 by 100.
                    float rate = (resource.getWidth() * 1.0f) / resource.getHeight();
                    Drawable resourceDrawable = new BitmapDrawable(context.getResources(), resource);
                    if (maxSize > 0) {
                        resourceDrawable.setBounds(0, 0, (int) (maxSize * rate), maxSize);
                        delegate.setBounds(0, 0, (int) (maxSize * rate), maxSize);
                    } else {
                        // Without maxSize the bitmap keeps its pixel size, anchored at the
                        // delegate's current top-left corner, which loadDrawable set to 0,0.
                        Rect rect = delegate.getBounds();
                        ZMLog.f("URLImageParser", "url drawable rect::" + rect.toString());
                        resourceDrawable.setBounds(rect.left, rect.top, rect.left + resource.getWidth(), rect.top + resource.getHeight());
                        delegate.setBounds(rect.left, rect.top, rect.left + resource.getWidth(), rect.top + resource.getHeight());
                        ZMLog.f("URLImageParser", "resource with:" + resource.getWidth() + ">>>>>>>>>>resource height:" + resource.getHeight());
                    }
                    // Saves the real size with the current time for later placeholders; each call
                    // rewrites the whole cache to preferences.
                    ImageSizeCache.saveSize(url, resource.getWidth(), resource.getHeight());
                    // The bitmap is swapped in only after bounds are set; invalidateSelf then asks
                    // the delegate's callback, if any, to redraw.
                    delegate.wrappedDrawable = resourceDrawable;
                    delegate.invalidateSelf();
                    ImageLoadCallback callback = listener;
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } catch (Exception e) {
                }
            }
        });
        return delegate;
    }

    public UrlImageParser(Context c, int maxSize) {
        // Loads the persisted image sizes into the shared cache
        new ImageSizeCache();
        this.context = c;
        this.maxSize = maxSize;
    }

    /**
     * Sizes keyed by URL as "width,height,savedMillis" strings. The map is static and shared by
     * every instance; each construction merges valid stored entries into it without clearing what
     * is already there.
     */
    public static final class ImageSizeCache {
        public static Map<String, String> sizeCache = new HashMap<>();

        public ImageSizeCache() {
            String json = PreferenceUtil.readStringValue("imageSize", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    // A parse failure of the whole JSON is swallowed, leaving the map as it was.
                    Map<String, String> map = new Gson().fromJson(json, new ImageSizeCacheType(this).getType());
                    if (map != null) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            // Index 2 is the save time; a missing or non-numeric third field
                            // throws and that entry is skipped. 604800000 ms is 7 × 24 × 60 × 60 ×
                            // 1000.
                            String value = entry.getValue();
                            try {
                                // Keep only sizes saved within the last week
                                if (!TextUtils.isEmpty(value)
                                        && System.currentTimeMillis() - Long.valueOf(value.split(",")[2]) < 604800000L) {
                                    sizeCache.put(entry.getKey(), entry.getValue());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Replaces any earlier entry for url, then stores the entire map as JSON under
         * "imageSize", so the cost grows with the number of cached URLs.
         */
        public static void saveSize(String url, int width, int height) {
            sizeCache.put(url, width + "," + height + "," + System.currentTimeMillis());
            PreferenceUtil.saveStringValue("imageSize", new Gson().toJson(sizeCache));
        }
    }
}
