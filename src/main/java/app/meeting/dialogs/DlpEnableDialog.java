/*
 * Tells a signed-in user that data loss prevention is enabled for chat, meetings or both, and
 * requires them to accept or sign out. The fragment registers as a PTUI listener when it is
 * constructed and unregisters in onDismiss, which also finishes the host activity, so however the
 * dialog closes, that screen ends. Accepting marks each enabled feature as notified and then
 * dismisses. Declining records usage and starts logout, and shows a LogoutRetryDialog when logout
 * cannot start. A PT app event with id 1 also dismisses the dialog.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivivel.zoom.R;
import com.belrozo.videobox.UsageEvents;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class DlpEnableDialog extends ZMDialogFragment implements PTUI.IPTUIListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Not cancelable, and listening for PT app events from construction; onDismiss removes the
     * registration.
     */
    public DlpEnableDialog() {
        setCancelable(false);
        PTUI.getInstance().addPTUIListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast expects any attached host to be a ZMActivity; a null host gets an empty dialog.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        // Both flags are read once and captured by the OK listener, so the features marked as
        // notified match the message shown. For example, with chat on and meetings off, the chat
        // message is chosen and only chat is marked notified.
        boolean chatEnabled = PTApp.getInstance().isDlpAppChatEnabled();
        boolean meetEnabled = PTApp.getInstance().isDlpAppMeetEnabled();
        String message;
        if (chatEnabled && meetEnabled) {
            message = getString(R.string.zm_mm_lbl_dlp_enable_dialog_both_message_216991);
        } else if (chatEnabled) {
            message = getString(R.string.zm_mm_lbl_dlp_enable_dialog_chat_message_216991);
        } else if (meetEnabled) {
            message = getString(R.string.zm_mm_lbl_dlp_enable_dialog_meeting_message_216991);
        } else {
            // With neither feature enabled the message is empty, but the title and both buttons
            // still appear.
            message = "";
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = builder.context.getString(R.string.zm_mm_lbl_dlp_enable_dialog_title_216991);
        builder.setMessage(message);
        builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (chatEnabled) {
                        PTApp.getInstance().setDlpAppChatNewEnableNotified();
                    }
                    if (meetEnabled) {
                        PTApp.getInstance().setDlpAppMeetNewEnableNotified();
                    }
                    // The dismiss is explicit because dismissOnButtonClick is set to false below.
                    dismiss();
                }
            };
        builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
        builder.negativeText = builder.context.getString(R.string.zm_mm_lbl_dlp_enable_dialog_decline_216991);
        builder.negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The host is read again at click time, since the fragment may have lost its
                    // activity after creation.
                    ZMActivity activity = (ZMActivity) getActivity();
                    if (activity != null) {
                        UsageEvents.dlpDeclined();
                        UsageEvents.addEvent("", "");
                        // A false result means logout did not begin, so a retry dialog is shown in
                        // the same activity.
                        if (!LogoutHandler.getInstance().startLogout(activity, null)) {
                            new LogoutRetryDialog().show(activity.getSupportFragmentManager(), LogoutRetryDialog.class.getName());
                        }
                    }
                }
            };
        builder.cancelable = false;
        // Buttons do not close the dialog on their own: OK dismisses inside its listener, and
        // Decline leaves the dialog open while logout starts.
        builder.dismissOnButtonClick = false;

        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        super.onDismiss(dlg);

        // Unregisters before finishing the activity, so later PT events no longer reach this
        // fragment.
        PTUI.getInstance().removePTUIListener(this);

        Activity activity = getActivity();
        if (activity != null) {
            // Any route that dismisses the dialog also finishes the host activity.
            activity.finish();
        }
    }

    @Override
    public void onPTAppEvent(int eventId, long lParam) {
        // Only event id 1 is handled; every other id is ignored.
        if (eventId != 1) {
            return;
        }

        dismiss();
    }

    @Override
    public void onDataNetworkStatusChanged(boolean dataNetworkAvailable) {
    }

    @Override
    public void onPTAppCustomEvent(int eventId, long lParam) {
    }
}
