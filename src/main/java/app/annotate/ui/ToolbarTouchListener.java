/*
 * Toggles the conference toolbar each time a touch on the host's view is released, provided the
 * host's context is a ConfActivity; the touch is never consumed.
 */
package app.annotate.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.belrozo.videobox.ConfActivity;

public final class ToolbarTouchListener implements View.OnTouchListener {
    public final ToolbarHost owner;

    public ToolbarTouchListener(ToolbarHost owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // Action 1 is ACTION_UP, so a down-move-up gesture toggles the toolbar once.
        if (event.getAction() == 1) {
            Context context = this.owner.context;
            if (context instanceof ConfActivity) {
                ((ConfActivity) context).switchToolbar();
            }
        }
        return false;
    }
}
