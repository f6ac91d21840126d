/*
 * Shows a two-button alert as soon as the activity is created, using the call id, meeting number
 * and password taken from the launching intent. Continue prepares and then starts a meeting for
 * that call with those values. Cancel stops the current meeting through the SIP call API when one
 * is available. Either button dismisses the dialog, and the dismiss listener then finishes the
 * activity, so the screen lasts only as long as the alert.
 */
package app.camera2;

import android.content.DialogInterface;
import android.os.Bundle;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import app.im.util.SipCallManager;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class E2eeCallAlertActivity extends ZMActivity {
    public static final int DEFAULT_CODE = 0;
    public long meetingNumber;
    public String callId;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra leaves callId and password null and meetingNumber 0, and these values
        // are passed on unchecked when Continue is pressed.
        this.callId = getIntent().getStringExtra("ARG_CALL_ID");
        this.meetingNumber = getIntent().getLongExtra("ARG_MEETING_NUM", 0L);
        this.password = getIntent().getStringExtra("ARG_PWD");
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.title = alertDialogBuilder.context.getString(R.string.zm_pbx_e2ee_call_meeting_alert_title_267074);
        alertDialogBuilder.dialogType = 1;
        alertDialogBuilder.setMessage(alertDialogBuilder.context.getString(R.string.zm_pbx_e2ee_call_meeting_alert_message_267074));
        alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                E2eeCallAlertActivity.this.onContinueClicked(dialogInterface, i);
            }
        };
        alertDialogBuilder.positiveText = alertDialogBuilder.context.getString(R.string.zm_btn_continue);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                E2eeCallAlertActivity.this.onCancelClicked(dialogInterface, i);
            }
        };
        alertDialogBuilder.negativeText = alertDialogBuilder.context.getString(R.string.zm_btn_cancel);
        alertDialogBuilder.negativeListener = cancelListener;
        // The dialog is built by hand from the builder's fields, and the builder keeps a reference
        // to it in dialog.
        ZMAlertDialog alertDialog = new ZMAlertDialog(alertDialogBuilder, alertDialogBuilder.style);
        alertDialogBuilder.dialog = alertDialog;
        alertDialog.setCancelable(alertDialogBuilder.cancelable);
        DialogInterface.OnDismissListener dismissListener = alertDialogBuilder.dismissListener;
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
        // This listener is what ends the activity, so any dismissal finishes it, whether it comes
        // from a button or from a back press when the dialog is cancelable.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public final void onDismiss(DialogInterface dialogInterface) {
                E2eeCallAlertActivity.this.onDialogDismissed(dialogInterface);
            }
        });
        alertDialog.show();
    }

    private void onContinueClicked(DialogInterface dialogInterface, int i) {
        // Preparation runs before the meeting is started with the stored intent values, and the
        // dismissal that follows triggers the finish.
        SipCallManager.prepareCallMeeting();
        SipCallManager.startCallMeeting(this.callId, this.meetingNumber, this.password);
        dialogInterface.dismiss();
    }

    private void onCancelClicked(DialogInterface dialogInterface, int i) {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI != null) {
            long handle = sipCallAPI.a;
            // The stop call is skipped when the API is missing or its field a is zero, but the
            // dialog is dismissed either way.
            if (handle != 0L) {
                sipCallAPI.stopCurrentMeetImpl(handle);
            }
        }
        dialogInterface.dismiss();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        finish();
    }
}
