/*
 * Warns that hiding the caller ID may not work and offers a show button and an OK button, passing
 * each click to an optional Listener. show works only from a ZMActivity, tags the fragment with
 * the class name and sets the listener straight on the new instance. The listener is a plain field
 * and is not stored in the arguments, so a fragment re-created by the system has no listener, and
 * its buttons then notify nobody.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class SipCallerIdWarningDialog extends ZMDialogFragment {
    @Nullable
    public Listener listener;

    public interface Listener {
        void onShowClicked();
        void onOkClicked();
    }

    public SipCallerIdWarningDialog() {
        setCancelable(true);
    }

    public static void show(
        Context context,
        @Nullable Listener listener
    ) {
        FragmentManager fragmentManager = null;
        // Any other context, including null, gives no fragment manager, and show returns without
        // displaying anything.
        if (context instanceof ZMActivity) {
            fragmentManager = ((ZMActivity)context).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }
        String key = SipCallerIdWarningDialog.class.getName();
        SipCallerIdWarningDialog.Listener finalListener = listener;
        SipCallerIdWarningDialog dialog = new SipCallerIdWarningDialog();
        dialog.listener = finalListener;
        // show commits the fragment transaction asynchronously, unlike showNow, so the fragment is
        // not findable right after this call.
        dialog.show(fragmentManager, key);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Resources res = this.getResources();
        ZMAlertDialog alert;
        String title = res.getString(R.string.zm_sip_hide_my_caller_id_may_not_work_dialog_title_155207);
        // requireActivity throws IllegalStateException when the fragment is detached, rather than
        // falling back to an empty dialog.
        FragmentActivity activity = this.requireActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        // The show and OK buttons are stacked vertically.
        builder.verticalButtons = true;
        builder.title = title;
        builder.setMessage(res.getString(R.string.zm_sip_hide_my_caller_id_may_not_work_dialog_msg_155207));
        // The listener is read when the button is clicked, so one set after the dialog was built
        // is still called.
        builder.positiveListener = (dialog, which) -> {
            Listener l = this.listener;
            if (l != null) {
                l.onShowClicked();
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_sip_hide_my_caller_id_may_not_work_dialog_show_btn_155207);
        builder.negativeListener = (dialog, which) -> {
            Listener l = this.listener;
            if (l != null) {
                l.onOkClicked();
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_ok);
        alert = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = alert;
        alert.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            alert.setOnDismissListener(dismissListener);
        }
        // Touches outside close the dialog without calling either listener method.
        alert.setCanceledOnTouchOutside(true);
        return alert;
    }
}
