/*
 * Shows a non-cancelable information-barrier notice with the given message. It offers a Got it
 * button that dismisses it and a Learn more button that opens a URL looked up from PTApp.
 * showBarrierDialog stores the finish choice in a static flag and passes the message through
 * fragment arguments. onCreateDialog rebuilds the dialog from those arguments, and onDismiss reads
 * the flag to decide whether to finish the host activity.
 */
package app.meeting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import app.util2.UiUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class BarrierInfoDialog extends ZMDialogFragment {
    /**
     * Static, so it is shared by every instance and outlives the dialog; onDismiss sees whatever
     * the most recent showBarrierDialog call stored.
     */
    public static boolean finishActivity=false;
    public static void showBarrierDialog(Context context, String msg,boolean finish) {
        // Stored before the null check, so a call with a null message still changes what the next
        // dismissal does.
        finishActivity=finish;
        if (msg == null) {
            return;
        }

        ZMActivity zmActivity = null;
        // Only a ZMActivity context is used; any other context leaves fm null and nothing is
        // shown.
        if (context instanceof ZMActivity) {
            zmActivity = (ZMActivity)context;
        }
        FragmentManager fm = null;
        if (zmActivity != null) {
            fm = zmActivity.getSupportFragmentManager();
        }
        if (fm == null) {
            return;
        }
        BarrierInfoDialog dialog = new BarrierInfoDialog();
        Bundle args = new Bundle();
        // The message travels in the arguments rather than a field, so onCreateDialog can read it
        // again after the fragment is recreated.
        args.putString("msg_body", msg);
        dialog.setArguments(args);
        dialog.show(fm, BarrierInfoDialog.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return createEmptyDialog();
        }

        String msg = arguments.getString("msg_body");
        final Activity activity = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.cancelable = false;
        builder.title = builder.context.getString(R.string.zm_mm_information_barries_dialog_title_115072);
        builder.setMessage(msg);
        // The URL is fetched from PTApp by a numeric type code and opened in the activity captured
        // when the dialog was built.
        DialogInterface.OnClickListener learnMoreListener = (dialog, which) -> {
            PTApp ptApp = PTApp.getInstance();
            String url = ptApp.getURLByType(44);
            UiUtils.openUrl(activity, url);
        };
        builder.secondaryText = builder.context.getString(R.string.zm_btn_learn_more_115072);
        builder.secondaryListener = learnMoreListener;
        builder.primaryListener = (dialog, which) -> dialog.dismiss();
        builder.primaryText = builder.context.getString(R.string.zm_btn_got_it);
        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host is finished on every dismissal, whichever button closed the dialog,
        // but not when the dialog is only torn down for a configuration change.
        if(finishActivity) {
            Activity activity = getActivity();
            if (activity != null && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }
}
