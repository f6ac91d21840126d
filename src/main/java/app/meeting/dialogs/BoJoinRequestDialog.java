/*
 * Shows a yes/no prompt asking the user to join the BO room identified by a bid, naming who sent
 * the request. showBoJoinDialog stores the bid and nick in the fragment arguments. onCreateDialog
 * reads them back, looks up the room name, fills in a fallback nick and picks the wording by
 * whether sharing must stop first. The two buttons pass the choice to the hosting ConfActivity's
 * BOComponent, which either joins that bid or keeps the request pending.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;

import app.util2.AppUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class BoJoinRequestDialog extends ZMDialogFragment {
    /**
     * No dialog is shown when AppUtils.isEmpty reports the bid as empty, so every dialog created
     * here carries a bid; the nick may still be empty.
     */
    public static void showBoJoinDialog(FragmentManager fm,  String bid, String bomasterNick) {
        // check for bid
        if (AppUtils.isEmpty(bid)) {
            return;
        }

        BoJoinRequestDialog dialog = new BoJoinRequestDialog();

        Bundle args = new Bundle();
        // These two keys must match the ones read back in onCreateDialog, or the dialog loses its
        // bid and nick.
        args.putString("boobject_bid", bid);
        args.putString("bo_master_name", bomasterNick);
        dialog.setArguments(args);

        dialog.show(fm,BoJoinRequestDialog.class.getName());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments there is no bid to act on, so a blank dialog is returned instead.
        if (args == null)
            return createEmptyDialog();

        String bid = args.getString("boobject_bid");
        String bomasterNick = args.getString("bo_master_name");

        String boMeetingName = BOUtil.getBOMeetingNameByBid(bid);

        CmmUser boHost = BOUtil.getBOHostUser();
        // An empty nick from the caller falls back to the host's screen name, or to an empty
        // string when BOUtil finds no host.
        if (AppUtils.isEmpty(bomasterNick)) {
            bomasterNick = boHost != null ? boHost.getScreenName() : "";
        }

        int btnJoinBoResId = R.string.zm_bo_btn_join_bo;

        String msgRequest;

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        // When the share object asks for a stop-share prompt, both the message and the positive
        // button switch to the stop-and-join wording; otherwise the plain request text keeps the
        // join label set above.
        if (shareObj != null && shareObj.needPromptStopShareWhenSwitchRoom()) {
            msgRequest = getString(R.string.zm_bo_msg_start_request_with_stop_share_222609, bomasterNick, boMeetingName);
            btnJoinBoResId = R.string.zm_btn_stop_and_join_222609;
        } else {
            msgRequest = getString(R.string.zm_bo_msg_start_request_183819, bomasterNick, boMeetingName);
        }

        // build a simple yes/no dialog
        FragmentActivity activity = getActivity();

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.cancelable = true;
        builder.title = builder.context.getString(R.string.zm_bo_btn_breakout);
        builder.setMessage(msgRequest);
        DialogInterface.OnClickListener joinBOListener = (dialog, which) -> {
            // The activity is looked up at click time rather than captured, because the fragment
            // may have been detached or recreated since the dialog was built; the cast assumes the
            // host is a ConfActivity.
            ConfActivity clickActivity = (ConfActivity) getActivity();
            if (clickActivity == null) {
                return;
            }
            BOComponent boComponent = clickActivity.getmBOComponent();
            if (boComponent == null) {
                return;
            }
            boComponent.joinBO(bid);
        };
        // Not now hands the request to pendingBOStartRequest instead of discarding it.
        DialogInterface.OnClickListener notNowListener = (dialog, which) -> {
            ConfActivity clickActivity = (ConfActivity) getActivity();
            if (clickActivity == null) {
                return;
            }
            BOComponent boComponent = clickActivity.getmBOComponent();
            if (boComponent == null) {
                return;
            }
            boComponent.pendingBOStartRequest();
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_not_now_87408);
        builder.negativeListener = notNowListener;
        builder.positiveListener = joinBOListener;
        builder.positiveText = builder.context.getString(btnJoinBoResId);
        ZMAlertDialog alertDlg = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDlg;
        alertDlg.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            alertDlg.setOnDismissListener(dismissListener);
        }

        return alertDlg;
    }
}
