/*
 * Asks whether to leave the current meeting and start another one. Yes reads the target from the
 * fragment arguments, forces the current call to end, then posts a MeetingStarter on the decor
 * view after 100 ms; that starter keeps retrying until no call is active. No has an empty
 * listener. This dialog is cancelable and does not set canceled-on-touch-outside to false.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import app.ui.quicksearch.AlertDialogBuilder;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * This dialog is used to show switch meeting prompt
 */
public class SwitchMeetingDialog 
        extends ZMDialogFragment {
    public final static int DEFAULT_VALUE = 0;

    public SwitchMeetingDialog() {
        // Allows back-key cancel, which matches builder.cancelable = true below.
        setCancelable(true);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_alert_switch_start_meeting);
        builder.cancelable = true;
        builder.negativeText = builder.context.getString(R.string.zm_btn_no);
        builder.negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        };
        builder.positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Without arguments, Yes does nothing.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // A missing number defaults to 0, so the arguments must give a nonzero number
                    // or a non-empty id; for example, number 0 with a null id starts nothing.
                    long meetingNo = bundle.getLong("meetingNumber", 0);
                    String meetingId = bundle.getString("meetingId");
                    if ((meetingNo != 0 || !AppUtils.isEmpty(meetingId))) {
                        // Leaving the call and dispatching idle messages before scheduling gives
                        // the starter a chance to find no active call on its first run.
                        PTApp.getInstance().forceSyncLeaveCurrentCall();
                        PTApp.getInstance().dispatchIdleMessage();
                        ZMActivity zmActivity = (ZMActivity) getActivity();
                        // A detached fragment has no window to post on, so no meeting is started.
                        if (zmActivity != null) {
                            MeetingStarter meetingStarter = new MeetingStarter(SwitchMeetingDialog.this, zmActivity, meetingNo, meetingId);
                            zmActivity.getWindow().getDecorView().postDelayed(meetingStarter, 100);
                        }
                    }
                }
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_yes);
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }
}
