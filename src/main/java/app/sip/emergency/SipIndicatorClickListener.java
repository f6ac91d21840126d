/*
 * Shows a call-indicator popup menu when the status view is tapped. The menu is built once on
 * first use and stored on the status view, then reused on later taps.
 */
package app.sip.emergency;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.quicksearch.MenuPopup;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.sip.SipCallIndicatorStatusView;

public final class SipIndicatorClickListener implements View.OnClickListener {
    public final SipCallIndicatorStatusView statusView;

    public SipIndicatorClickListener(SipCallIndicatorStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public final void onClick(View v) {
        SipCallIndicatorStatusView ssv = statusView;
        // The popup is only created while none is stored on the view.
        if (ssv.g == null) {
            ssv.h = new CallIndicatorPopAdapter(statusView.getContext(), true);
            ssv.h.addItems(ssv.c(ssv.i));
            LayoutInflater inflater = (LayoutInflater) statusView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Returning here leaves nothing stored, so the next tap tries to build the popup
            // again.
            if (inflater == null) {
                return;
            }
            final View popupView = inflater.inflate(R.layout.zm_sip_call_indicator_status_pop, null);
            MenuPopup popup = new MenuPopup(
                    (Activity) ssv.getContext(),
                    ssv.getContext(),
                    popupView,
                    ssv.h,
                    ssv,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            ssv.g = popup;

            popup.dismissListener = new IndicatorItemSelectListener(ssv);
            popup.itemListener = new SipCallIndicatorClickListener(ssv);
        }
        int[] location = new int[2];
        ssv.getLocationInWindow(location);
        // Places the menu at the top end, with a y position of the view's window y plus 1.2 times
        // its measured height. For example, y=100 and height 50 give 160.
        ssv.g.showAt(Gravity.END | Gravity.TOP, 0, location[1] + (int)(ssv.getMeasuredHeight() * 1.2f));
    }
}
