/*
 * Confirmation callback that clears all call history, then refreshes the controller's primary and
 * secondary lists and its view.
 */
package app.sip.emergency;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.CallHistoryMgr;

import app.meeting.dialogs.ConfirmDialog;
import us.zoom.androidlib.util.ZMLog;

public final class ClearHistoryTask extends ConfirmDialog.DefaultCallback {
    public final SipIncomeController fragment;

    public ClearHistoryTask(SipIncomeController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        ZMLog.f("PhoneCallFragment", "clearPBXCallHistory");
        SipIncomeController sipIncomeController = this.fragment;
        CallHistoryMgr callHistoryMgr = PTApp.getInstance().getCallHistoryMgr();
        if (callHistoryMgr != null) {
            long handle = callHistoryMgr.a;
            // With no manager or a zero handle, the clear is skipped, yet both lists and the view
            // are still refreshed, so they reload whatever history remains.
            if (handle != 0L) {
                callHistoryMgr.clearAllCallHistoryImpl(handle);
            }
        }
        sipIncomeController.primaryList.refresh();
        sipIncomeController.secondaryList.refresh();
        this.fragment.refreshView();
    }
}
