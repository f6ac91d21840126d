/*
 * A queued UI task that tells the user no newer version exists. When the callback is the about
 * screen and a no-new-version result is pending there, it shows a cancelable message dialog with
 * an OK button whose listener receives that fragment. The pending flag is then cleared and the
 * fragment notified, whether or not a dialog appeared. Any other callback gets no dialog.
 */
package app.chat.input;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import app.camera2.AppHandlers;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class NoNewVersionAction extends UiTask {
    public NoNewVersionAction(AboutFragment f) {
        super();
    }

    @Override
    public final void run(ShareCallback callback) {
        if (callback instanceof AboutFragment) {
            AboutFragment fragment = (AboutFragment) callback;
            if (fragment.pendingNoNewVersion) {
                Context activity = fragment.getActivity();
                // With no activity attached the dialog is skipped, but the flag is still cleared
                // below, so this message will not appear later.
                if (activity != null) {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                    dialogBuilder.message = activity.getString(R.string.zm_msg_no_new_version);
                    dialogBuilder.cancelable = true;
                    dialogBuilder.positiveListener = new EmptyDialogClickListener2(fragment);
                    dialogBuilder.positiveText = dialogBuilder.context.getString(R.string.zm_btn_ok);
                    ZMAlertDialog alertDialog = new ZMAlertDialog(dialogBuilder, dialogBuilder.theme);
                    dialogBuilder.dialog = alertDialog;
                    alertDialog.setCancelable(dialogBuilder.cancelable);
                    DialogInterface.OnDismissListener dismissListener = dialogBuilder.dismissListener;
                    if (dismissListener != null) {
                        alertDialog.setOnDismissListener(dismissListener);
                    }
                    alertDialog.show();
                }
            }
            fragment.pendingNoNewVersion = false;
            fragment.onNoNewVersionHandled();
            return;
        }
        Handler handler = AppHandlers.mainHandler;
        // With full logging enabled, a callback of any other type raises a NullPointerException;
        // otherwise the task does nothing.
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("SettingAboutFragment onNoNewVersion");
        }
    }
}
