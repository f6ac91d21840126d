/*
 * A touch listener for the shared-line panel window that hides the soft keyboard when a finger
 * first goes down, but only if the panel's dialog exists and has a focused view.
 */
package app.sip.emergency;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import app.util.AppUtils.AndroidUtils;

public final class KeyboardHideTouchListener implements View.OnTouchListener {
    public final AudioHostActivity.SharedLinePanelWindow panelWindow;

    public KeyboardHideTouchListener(AudioHostActivity.SharedLinePanelWindow panelWindow) {
        this.panelWindow = panelWindow;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Dialog dialog = panelWindow.dialog;
            if (dialog != null && dialog.getCurrentFocus() != null) {
                AndroidUtils.hideSoftInput(panelWindow.getActivity(), panelWindow.dialog.getCurrentFocus(), 0);
            }
        }
        // Returns false, so the touch still reaches the view's normal handling.
        return false;
    }
}
