/*
 * Handles a failed connection check on an AboutFragment. When the fragment is still checking and
 * attached to an activity, it builds a cancelable alert saying the service cannot be reached, with
 * a single OK button, and shows it. The checking flag is then cleared and the loading view hidden,
 * whether or not the alert was shown. Any other controller type is ignored, unless full logging is
 * on, in which case it throws.
 */
package app.chat.input;

import android.content.Context;
import android.content.DialogInterface;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class ConnectFailureTask extends UiTask {
    /**
     * The argument is ignored; run works only on the controller it is handed.
     */
    public ConnectFailureTask(AboutFragment settingAboutFragment) {
    }

    @Override
    public final void run(ShareCallback controller) {
        if (controller instanceof AboutFragment) {
            AboutFragment settingAboutFragment = (AboutFragment) controller;
            if (settingAboutFragment.checking) {
                Context activity = settingAboutFragment.getActivity();
                if (activity != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.title = activity
                            .getString(R.string.zm_lbl_profile_change_fail_cannot_connect_service);
                    builder.cancelable = true;
                    builder.positiveListener = new NoOpDialogClickListener3(
                            settingAboutFragment);
                    builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
                    // The dialog takes its cancelable flag from the builder, and the dismiss
                    // listener is attached only when one was set.
                    ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                    builder.dialog = dialog;
                    dialog.setCancelable(builder.cancelable);
                    DialogInterface.OnDismissListener onDismissListener = builder.dismissListener;
                    if (onDismissListener != null) {
                        dialog.setOnDismissListener(onDismissListener);
                    }
                    dialog.show();
                }
            }

            // This runs after the dialog block, so the loading state also ends when checking was
            // false or there was no activity.
            settingAboutFragment.checking = false;
            settingAboutFragment.loadingView.setVisibility(android.view.View.GONE);
        } else if (PTApp.isEnableFullLog) {
            throw new NullPointerException("SettingAboutFragment onCheckFailed");
        }
    }
}
