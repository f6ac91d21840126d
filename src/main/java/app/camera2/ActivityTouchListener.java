/*
 * Touch listener tied to a SimpleActivity that never consumes a touch: onTouch returns false in
 * every case, so the event always passes on to the view's own handling.
 */
package app.camera2;

import android.view.MotionEvent;
import android.view.View;

import com.belrozo.videobox.SimpleActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final SimpleActivity activity;

    public ActivityTouchListener(SimpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean isTouchCallback = activity.getContentFragment() instanceof SimpleActivity.TouchCallback;
        return false;
    }
}
