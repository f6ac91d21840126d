/*
 * Passes a MenuPopup's dismiss event on to the call indicator view it was built with, so that view
 * hears each time its pop-up closes.
 */
package app.sip.emergency;

import com.belrozo.videobox.view.sip.SipCallIndicatorStatusView;

import app.ui.quicksearch.MenuPopup;

/** Tells the call indicator that its pop-up closed. */
public final class IndicatorItemSelectListener implements MenuPopup.DismissListener {
   public final SipCallIndicatorStatusView statusView;

   public IndicatorItemSelectListener(SipCallIndicatorStatusView statusView) {
      this.statusView = statusView;
   }

   @Override
   public void onDismiss(MenuPopup popup) {
      statusView.onPopupDismissed();
   }
}
