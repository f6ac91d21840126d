/*
 * Glide request listener for a ZMGifView. A failed load is logged and reported to the view's
 * gifLoadListener as a GifException that wraps the Glide error, together with the view's
 * gifSource. A successful load is not acted on here.
 */
package app.chat.ui;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belrozo.videobox.util.GifException;
import com.belrozo.videobox.view.ZMGifView;

import us.zoom.androidlib.util.ZMLog;

public final class GifLoadListener2 implements RequestListener {
    public final ZMGifView gifView;

    public GifLoadListener2(ZMGifView zMGifView) {
        this.gifView = zMGifView;
    }

    @Override
    public final boolean onLoadFailed(GlideException param1GlideException, Object param1Object, Target param1Target, boolean param1Boolean) {
        ZMLog.logThrowable("ZMGifView", "onLoadFailed", param1GlideException);
        if (this.gifView.gifLoadListener != null)
            this.gifView.gifLoadListener.onGifLoadFailed(this.gifView.gifSource, new GifException("RequestListener.onLoadFailed", param1GlideException));
        // Returning false leaves Glide's normal failure handling in place, so the target still
        // gets its own failure callback.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object param1Object1, Object param1Object2, Target param1Target, DataSource param1DataSource, boolean param1Boolean) {
        // Returning false lets Glide hand the resource to the target as usual.
        return false;
    }
}
