/*
 * Links a popup menu's dismiss event to a call-monitor status view: when the menu closes, it calls
 * d() on the view it was built with.
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.SipCallMonitorStatusView;

import app.ui.quicksearch.MenuPopup;

public final class CallMonitorListener implements MenuPopup.DismissListener {
    public final SipCallMonitorStatusView statusView;

    public CallMonitorListener(SipCallMonitorStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public final void onDismiss(MenuPopup popupWindow) {
        SipCallMonitorStatusView sipCallMonitorStatusView = this.statusView;
        sipCallMonitorStatusView.d();
    }
}
