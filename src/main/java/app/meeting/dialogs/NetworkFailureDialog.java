/*
 * Shows a network failure alert with one OK button whose action depends on an integer type passed
 * in the arguments. show stores the type under TYPE and adds the fragment synchronously when
 * shouldShow allows. onCreateDialog reads it back. On OK, type 1 starts a logout finished by
 * LogoutListener, type 2 reports a leave reason and leaves the meeting, and other values run no
 * action.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.LogoutHandler;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class NetworkFailureDialog extends ZMDialogFragment {

    public static final int defaultValue = 0;

    /**
     * Set from the TYPE argument in onCreateDialog; the OK handler compares it against 1 and 2.
     */
    public int type;

    public static void show(ZMActivity zMActivity, int type) {
        Bundle bundle = new Bundle();
        // Stored as Serializable, so onCreateDialog reads it back with getSerializable and a cast
        // to Integer.
        bundle.putSerializable("TYPE", Integer.valueOf(type));
        FragmentManager supportFragmentManager = zMActivity.getSupportFragmentManager();
        // Whether to add is left to shouldShow, keyed by the same tag that showNow uses.
        if (!ZMDialogFragment.shouldShow(supportFragmentManager, NetworkFailureDialog.class.getName(), null)) {
            return;
        }
        NetworkFailureDialog networkFailureDialog = new NetworkFailureDialog();
        networkFailureDialog.setArguments(bundle);
        // showNow commits the fragment immediately, before show returns.
        networkFailureDialog.showNow(supportFragmentManager, NetworkFailureDialog.class.getName());
    }

    @Override // androidx.fragment.app.DialogFragment
    public void dismiss() {
        // Dismissal goes through finishFragment(false) instead of the DialogFragment default.
        finishFragment(false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        // Requires arguments holding TYPE, as show sets them; a fragment built without them fails
        // here.
        this.type = ((Integer) getArguments().getSerializable("TYPE")).intValue();
        final FragmentActivity activity = getActivity();
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        alertDialogBuilder.dialogType = 1;
        alertDialogBuilder.setMessage(alertDialogBuilder.context.getString(R.string.zm_alert_net_failed_133459));
        alertDialogBuilder.cancelable = false;
        alertDialogBuilder.gravity = 1;
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                // The activity is looked up at click time, so the handler acts on whatever
                // activity hosts the fragment then.
                FragmentActivity clickActivity = getActivity();
                // Type 1 logs the user out, type 2 leaves the running meeting.
                if (type == 1) {
                    if (clickActivity instanceof ZMActivity && !LogoutHandler.getInstance().startLogout((ZMActivity) clickActivity, new LogoutListener(NetworkFailureDialog.this, clickActivity))) {
                        // It failed (no data network): Retry, as the Sign out button offers.
                        new LogoutRetryDialog().show(clickActivity.getSupportFragmentManager(), LogoutRetryDialog.class.getName());
                    }
                } else if (type == 2 && clickActivity instanceof ConfActivity) {
                    // The leave reason is reported to ConfMgr before the meeting is left.
                    ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                    MeetingUtils.leaveConf((ConfActivity) clickActivity);
                }
            }
        };
        alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_btn_ok);
        alertDialogBuilder.positiveListener = okListener;
        final ZMAlertDialog dialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.theme);
        alertDialogBuilder.dialog = dialog;
        dialog.setCancelable(alertDialogBuilder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = alertDialogBuilder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Outside taps do not close it, and cancelable is false, so the user closes it through OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
