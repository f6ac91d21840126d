/*
 * Forwards the closing of a PopupWindow to onPopupDismissed of its AudioHostActivity.
 */
package app.sip.emergency;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
        public final AudioHostActivity panel;

        public PopupDismissListener(AudioHostActivity panel) {
            this.panel = panel;
        }

        public final void onDismiss() {
            panel.onPopupDismissed();
        }
    }
