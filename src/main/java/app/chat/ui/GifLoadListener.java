/*
 * Glide listener for a ZMGifView that tries a static load when the GIF load fails. On failure it
 * logs, then posts work to the view. That work passes the view's k and i fields to
 * GlideLoader.loadInto with a StaticImageListener, but only while the view still has a context, k
 * is non-null and i is non-empty. Both callbacks return false, so Glide still carries out its own
 * handling of each result.
 */
package app.chat.ui;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belrozo.videobox.util.GlideLoader;
import com.belrozo.videobox.view.ZMGifView;

import us.zoom.androidlib.util.ZMLog;

public final class GifLoadListener implements RequestListener<Object> {

    public final ZMGifView view;

    public GifLoadListener(ZMGifView view) {
        this.view = view;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException exception, Object obj, Target<Object> obj3, boolean param3) {
        ZMLog.a("ZMGifView", "onLoadFailed, load gif failed, retry show static image.", exception);
        view.post(new Runnable() {
            @Override
            public final void run() {
                ZMGifView gifView = GifLoadListener.this.view;
                if (gifView.getContext() != null && gifView.k != null && !TextUtils.isEmpty(gifView.i)) {
                    StaticImageListener listener = new StaticImageListener(gifView);
                    // A value starting with "content:" is passed as a parsed Uri; any other value
                    // is passed as the string itself.
                    if (gifView.i.startsWith("content:")) {
                        GlideLoader.loadInto(gifView.getContext(), gifView.k, Uri.parse(gifView.i), listener);
                    } else {
                        GlideLoader.loadInto(gifView.getContext(), gifView.k, gifView.i, listener);
                    }
                }
            }
        });
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target<Object> obj3, DataSource obj4, boolean obj5) {
        return false;
    }
}
