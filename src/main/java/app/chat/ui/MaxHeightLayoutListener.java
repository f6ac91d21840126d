/*
 * Caps a BigRoundListDialog's window height at the dialog's maxHeight once the decor view has been
 * laid out, then unregisters itself so it acts on the first layout pass only. For example, a
 * measured 2000 px against a maxHeight of 1800 sets the window height to 1800, while a shorter
 * view leaves the height untouched.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public final class MaxHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Window window;
    public final View view;
    public final BigRoundListDialog dialog;

    public MaxHeightLayoutListener(BigRoundListDialog dialog, View view, Window window) {
        this.dialog = dialog;
        this.view = view;
        this.window = window;
    }

    @Override public void onGlobalLayout() {
        int h = view.getMeasuredHeight();
        WindowManager.LayoutParams attrs = window.getAttributes();
        int maxHeight = dialog.maxHeight;
        if (h > maxHeight) {
            attrs.height = maxHeight;
            window.setAttributes(attrs);
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
