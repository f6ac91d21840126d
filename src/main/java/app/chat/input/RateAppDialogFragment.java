/*
 * Asks the user whether to rate the app on Google Play. The fragment cannot be cancelled. show
 * attaches a new instance with empty arguments, tagged by the class name. onCreateDialog builds an
 * alert from localized title and message strings: the negative button does nothing, and the
 * positive button opens the app's Play Store detail page.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.confhelper.ZoomRateHelper;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class RateAppDialogFragment extends ZMDialogFragment {
    public RateAppDialogFragment() {
        // The fragment is made non-cancelable, so back presses and outside touches do not dismiss
        // it.
        setCancelable(false);
    }

    public static void show(FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        RateAppDialogFragment rateAppPromptDialogFragment = new RateAppDialogFragment();
        rateAppPromptDialogFragment.setArguments(bundle);
        // The tag is the class name, so the fragment can later be found by that name.
        rateAppPromptDialogFragment.show(fragmentManager, RateAppDialogFragment.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog;
        FragmentActivity activity = getActivity();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.style = 1;
        builder.setMessage(builder.context.getString(R.string.zm_alert_rate_on_googleplay_content_58802));
        builder.title = builder.context.getString(R.string.zm_alert_rate_on_googleplay_title_58802);
        // The "no" button has no action of its own.
        DialogInterface.OnClickListener noOpClickListener = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        builder.negativeText = builder.context.getString(R.string.zm_btn_rate_on_googleplay_no_58802);
        builder.negativeListener = noOpClickListener;
        builder.positiveListener = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Uses the fragment's current activity at click time, not the one that was
                // captured when the dialog was built.
                ZoomRateHelper.launchGooglePlayAppDetail(RateAppDialogFragment.this.getActivity());
            }
        };
        builder.positiveText = builder.context.getString(R.string.zm_btn_rate_on_googleplay_yes_58802);
        dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = (ZMAlertDialog) dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // The DialogFragment shows the returned dialog itself.
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
