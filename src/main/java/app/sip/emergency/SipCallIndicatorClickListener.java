/*
 * Shows the end-to-end encryption security code for the call on a SIP call indicator when that
 * menu choice is picked. The call item is fetched from SipCallManager by the view's call ID. Its
 * E2EE info is wrapped in an E2eeResult, and the resulting security code is passed as a fragment
 * argument to a SecurityCodeSheet.
 */
package app.sip.emergency;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.view.sip.SipCallIndicatorStatusView;

import app.meeting.call.E2eeResult;
import app.im.util.SipCallManager;
import app.chat.ui.SecurityCodeSheet;
import app.ui.BaseBottomSheet;
import app.ui.quicksearch.MenuEntry;
import app.ui.quicksearch.MenuPopup;

public final class SipCallIndicatorClickListener implements MenuPopup.ItemListener {

    public final SipCallIndicatorStatusView statusView;

    public SipCallIndicatorClickListener(final SipCallIndicatorStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public final void onItemSelected(final MenuEntry item) {
        // Only action 1 is handled; any other choice is ignored.
        if (item.getAction() == 1) {
            final SipCallIndicatorStatusView view = statusView;
            final CmmSIPCallItem callItem = SipCallManager.getInstance().getCallItem(view.callId);
            E2eeResult result = null;

            if (callItem != null) {
                if (callItem.getE2eeInfo() != null) {
                    result = new E2eeResult(callItem.getE2eeInfo());
                }
            }

            // Nothing is shown when the call item is gone, has no E2EE info, or the result's
            // retCode is nonzero.
            if (result == null || result.retCode != 0) return;

            final Context context = view.getContext();
            // The sheet needs a FragmentActivity's support fragment manager, so any other context
            // ends the handler.
            if (!(context instanceof FragmentActivity)) return;

            final FragmentActivity activity = (FragmentActivity) context;
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            final String securityCode = result.securityCode;
            // shouldShow is asked with the same tag that showNow then uses. showNow commits the
            // sheet at once instead of queuing the transaction.
            if (BaseBottomSheet.shouldShow(
                    fragmentManager,
                    "PbxE2EEVerifySecurityCodeDialog",
                    null
            )) {
                final SecurityCodeSheet securityCodeSheet = new SecurityCodeSheet();
                final Bundle bundle = new Bundle();
                bundle.putString("ARGS_SECURITY_CODE", securityCode);
                securityCodeSheet.setArguments(bundle);
                securityCodeSheet.setTopbar(false);
                securityCodeSheet.showNow(
                        fragmentManager,
                        "PbxE2EEVerifySecurityCodeDialog"
                );

            }
        }
    }
}
