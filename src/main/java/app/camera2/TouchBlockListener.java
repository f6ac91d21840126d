/*
 * Touch listener that consumes a touch whenever ConfActivity3's IMView reports that touches are
 * blocked, which skips the view's own touch handling; otherwise the touch passes through. It
 * expects imView to be non-null.
 */
package app.camera2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlockListener implements View.OnTouchListener {
    public final ConfActivity3 activity;

    public TouchBlockListener(ConfActivity3 messageViewHolder) {
        this.activity = messageViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.imView.isTouchBlocked();
    }
}
