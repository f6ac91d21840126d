/*
 * Shows a yes/no confirmation for handing the host role to one meeting participant, whose id
 * arrives in the "userId" argument. onCreateDialog looks that id up through ConfMgr to build the
 * message. When the arguments, the user or the activity are missing, it returns an empty dialog
 * instead. onResume then closes that dialog if userId is still 0. Choosing yes runs doChangeHost,
 * which looks the user up again before sending the command.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import app.meeting.participants.base.UserDialogFragment;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Dialog asking to confirm making a user the host.
 */
public class ChangeHostDialog extends UserDialogFragment {

    /**
     * Sentinel userId that onResume treats as "no target user". Bundle.getLong also returns 0 when
     * the key is absent, so a missing id lands on this value too.
     */
    public static final int DEFAULT_VALUE = 0;

    public ChangeHostDialog() {
        setCancelable(true);
    }

    /**
     * Returns false for every status.
     */
    @Override
    public final boolean isStatusRelevant(int status) {
        return false;
    }

    /**
     * Nothing to do for this dialog.
     */
    @Override
    public final void onTargetChanged() {
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        if (arguments == null) {
            return createEmptyDialog();
        }

        // Stored in the inherited field so that onResume can check it after the dialog is built.
        userId = arguments.getLong("userId");

        final ConfMgr confMgr = ConfMgr.getInstance();
        final CmmUser user = confMgr.getUserById(userId);

        if (user == null) {
            // Reset to the sentinel so that onResume closes the empty dialog rather than leaving
            // it on screen.
            userId = 0L;

            return createEmptyDialog();
        }

        final String message = getString(R.string.zm_alert_change_host_confirm, user.getScreenName());
        final FragmentActivity activity = getActivity();
        if(activity == null){
            return createEmptyDialog();
        }
        final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.title = message;

        builder.cancelable = true;

        // No-op listener: choosing no only lets the dialog close.
        final DialogInterface.OnClickListener cancelClickListener = (dialog, which) -> {
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_no);
        builder.negativeListener = cancelClickListener;

        final DialogInterface.OnClickListener okClickListener = (dialog, which) -> doChangeHost();
        builder.positiveListener = okClickListener;
        builder.positiveText = builder.context.getString(R.string.zm_btn_yes);

        final ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alertDialog;
        alertDialog.setCancelable(builder.cancelable);
        final DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches the failure paths in onCreateDialog that leave userId at 0, for example a
        // participant who left before the dialog was recreated.
        if (userId == DEFAULT_VALUE) {
            this.dismiss();
        }
    }

    /**
     * Reads the id from the arguments and fetches the user again, because the participant may have
     * left between showing the dialog and the tap. Command 34 is sent only when the user still
     * exists.
     */
    private void doChangeHost() {
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            return;
        }

        final long userId = arguments.getLong("userId");

        final ConfMgr confMgr = ConfMgr.getInstance();
        final CmmUser user = confMgr.getUserById(userId);
        if(user == null){
            return;
        }

        confMgr.handleUserCmd(34, userId);
    }
}
