/*
 * Turns vertical swipes over the browser panel into showing or hiding the conference toolbar.
 * Touch-down records the start Y; on release, a move of more than 5 dp down shows the toolbar with
 * a delayed auto-hide, and more than 5 dp up hides it. Returning false leaves the touch to the
 * view.
 */
package app.annotate.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.util2.UiUtils;

import com.belrozo.videobox.ConfActivity;

public final class ToolbarSwipeListener implements View.OnTouchListener {
    /**
     * Y of the last touch-down, reset to 0 after each release handled inside a ConfActivity.
     */
    public float startY = 0.0f;
    public final BrowserPanel owner;

    public ToolbarSwipeListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Focus moves to the WebView on every touch event, not only the first.
        this.owner.webView.requestFocus();
        // Action 1 is ACTION_UP and 0 is ACTION_DOWN. With 5 dp = 10 px and a touch-down at 200,
        // release at 215 shows the toolbar, at 185 hides it, and at 205 does nothing.
        if (motionEvent.getAction() == 1) {
            Context context = this.owner.context;
            if (context instanceof ConfActivity) {
                float dpToPx = UiUtils.dpToPx(this.owner.context, 5.0f);
                if (motionEvent.getY() - this.startY > dpToPx) {
                    ((ConfActivity) this.owner.context).showToolbar(true, false);
                    ((ConfActivity) this.owner.context).hideToolbarDefaultDelayed();
                } else if (this.startY - motionEvent.getY() > dpToPx) {
                    ((ConfActivity) this.owner.context).showToolbar(false, false);
                }
                this.startY = 0.0f;
            }
        } else if (motionEvent.getAction() == 0) {
            this.startY = motionEvent.getY();
        }
        return false;
    }
}
