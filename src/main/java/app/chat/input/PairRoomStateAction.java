/*
 * A UI task that runs on an UltraSoundFailDialog when the room detection state changes. It reads
 * ZmZRMgr's current state and maps its ordinal through ZR_DETECT_STATE_MAP. Depending on the case
 * it drops the waiting dialog, shows one, or finishes pairing. Finishing means joining from the
 * paired room or showing an error, then resetting the pair state. The dialog's waitingDialog field
 * carries state between successive runs.
 */
package app.chat.input;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import app.meeting.dialogs.SimpleAlertDialog;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.MfaProgressDialogFragment;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class PairRoomStateAction extends UiTask {

    public PairRoomStateAction(UltraSoundFailDialog ultraSoundFailDialog, String tag) {
        super(tag);
    }

    @Override
    public final void run(ShareCallback context) {
        UltraSoundFailDialog ultraSoundFailDialog = ((UltraSoundFailDialog) context);
        // The dialog's own DIALOG_TAG is reused as the fragment tag for the waiting dialog.
        String TAG = UltraSoundFailDialog.DIALOG_TAG;
        ZmZRMgr.ZRDetectState state = ZmZRMgr.getInstance().getState();
        ZMLog.f("ZMPairRoomDialog", "onDetectZoomRoomStateChange, state = ".concat(String.valueOf(state)));
        // Any mapped value other than 1 to 5 falls to default and returns without changes.
        switch (UltraSoundFailDialog.ZrDetectStateMap.ZR_DETECT_STATE_MAP[state.ordinal()]) {
            default:
                return;
            case 1: // '\001'
                // Case 1 dismisses and clears the waiting dialog if there is one. When there is
                // none, it breaks and the method ends.
                if (ultraSoundFailDialog.waitingDialog != null) {
                    ultraSoundFailDialog.waitingDialog.dismiss();
                    ultraSoundFailDialog.waitingDialog = null;
                    return;
                }
                break;
            case 4: // '\004'
            case 5: // '\005'
                ZMLog.f("ZMPairRoomDialog", "onDetecting");
                FragmentActivity fragmentactivity = ultraSoundFailDialog.getActivity();
                if (fragmentactivity != null) {
                    // A waiting dialog that is already showing is kept, so repeated detecting
                    // states do not stack progress dialogs.
                    if (ultraSoundFailDialog.waitingDialog != null && ultraSoundFailDialog.waitingDialog.isShowing()) {
                        ZMLog.a("ZMPairRoomDialog", "onDetecting, mWaitingdialog exist");
                        return;
                    }
                    // The new dialog is stored in waitingDialog so a later state change can
                    // dismiss it. With no activity, nothing is shown.
                    ultraSoundFailDialog.waitingDialog = MfaProgressDialogFragment.newInstance(R.string.zm_pbx_lbl_detecting_room_148025);
                    ultraSoundFailDialog.waitingDialog.showNow(fragmentactivity.getSupportFragmentManager(), TAG);
                    return;
                }
                break;
            case 3: // '\003'
            case 2: // '\002'
                // Cases 2 and 3 always drop the waiting dialog first, then branch on whether a
                // paired room exists.
                if (ultraSoundFailDialog.waitingDialog != null) {
                    ultraSoundFailDialog.waitingDialog.dismiss();
                    ultraSoundFailDialog.waitingDialog = null;
                }
                if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
                    ultraSoundFailDialog.dismiss();
                    // Joining needs both a pendingItem and a ZMActivity host. Without them, the
                    // dialog is dismissed and nothing is joined.
                    if (ultraSoundFailDialog.pendingItem != null && ultraSoundFailDialog.getActivity() instanceof ZMActivity) {
                        ZmZRMgr.getInstance().joinFromRoom((ZMActivity) ultraSoundFailDialog.getActivity(), ultraSoundFailDialog.pendingItem, false);
                    }
                } else {
                    FragmentActivity fragmentactivity1 = ultraSoundFailDialog.getActivity();
                    if (fragmentactivity1 instanceof ZMActivity) {
                        ZMActivity activity = (ZMActivity) fragmentactivity1;
                        // The error dialog takes ZmZRMgr's current error code.
                        SimpleAlertDialog.showErrorDialog(activity.getSupportFragmentManager(), 1, ZmZRMgr.getInstance().getErrCode());
                    }
                }
                // Runs after both the join branch and the error branch of cases 2 and 3, and only
                // there.
                ZmZRMgr.getInstance().resetPairState();
                return;

        }
    }
}
