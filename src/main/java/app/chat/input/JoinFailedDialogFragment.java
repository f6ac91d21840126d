/*
 * Shows an alert that a conference could not be joined or started, with an Update button that
 * opens the app store page and a Cancel button. When the fragment is removed while hosted by
 * JoinByURLActivity, it also finishes that activity.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.ui.quicksearch.AlertDialogBuilder;

import com.brivivel.zoom.R;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.util.AppStoreUpdate;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class JoinFailedDialogFragment extends ZMDialogFragment {
    public final static int DEFAULT_VALUE = 0;
    public JoinFailedDialogFragment() {
        setCancelable(true);
    }

    public static void show(FragmentManager fragmentManager) {
        // shouldShow checks the fragment manager under the class-name tag, which keeps a second
        // copy from being shown on top of one already there.
        if (!ZMDialogFragment.shouldShow(fragmentManager, JoinFailedDialogFragment.class.getName(), null)) {
            return;
        }
        // The arguments bundle is empty, so onCreateDialog falls back to its default title and
        // message.
        Bundle args = new Bundle();
        JoinFailedDialogFragment joinFailedDialogFragment = new JoinFailedDialogFragment();
        joinFailedDialogFragment.setArguments(args);
        joinFailedDialogFragment.show(fragmentManager, JoinFailedDialogFragment.class.getName());
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message;
        String cancelText;
        int msg = R.string.zm_msg_conffail_needupdate_confirm;
        int title = R.string.zm_alert_start_conf_failed;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Title and message are string resource ids that may come from the arguments, each
            // with its own default.
            msg = arguments.getInt("message", R.string.zm_msg_conffail_needupdate_confirm);
            title = arguments.getInt("title", R.string.zm_alert_start_conf_failed);
        }
        message = getResources().getString(msg);
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        // A non-positive title id means the dialog has no title.
        if (title > 0) {
            builder.title = builder.context.getString(title);
        } else {
            builder.title = null;
        }
        builder.setMessage(message);
        String updateText = builder.context.getString(R.string.zm_btn_update);
        DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                ZMActivity activity = (ZMActivity) JoinFailedDialogFragment.this.getActivity();
                if (activity != null) {
                    // The activity may already be gone when the button is tapped; in that case the
                    // tap does nothing.
                    AppStoreUpdate.openStorePage(activity);
                }
            }
        };
        builder.positiveText = updateText;
        builder.positiveListener = updateListener;

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
            }
        };
        cancelText = builder.context.getString(R.string.zm_btn_cancel);
        builder.negativeText = cancelText;
        builder.negativeListener = cancelListener;

        ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
        // A dismiss listener is attached only if the builder has one.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isRemoving is true only when the fragment is really being removed, so a configuration
        // change does not finish the activity.
        if (isRemoving() && getActivity() instanceof JoinByURLActivity) {
            getActivity().finish();
        }
    }
}
