/*
 * Handles the result code of a web login on a call controller. A zero result reports success. Any
 * other result clears the recent JID and the logging-in state and, unless an error is already
 * shown, opens one dialog: session expired for 1006, auto-login expired for 1139, or otherwise a
 * login error dialog built from the code and the login type.
 */
package app.camera2;

import android.content.DialogInterface;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import app.domains.v3.LoginErrorDialog;
import app.domains.v3.tabs.LoginUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class WebLoginResultTask extends UiTask {
    public final long resultCode;

    public WebLoginResultTask(CallController owner, String webLoginToken, long resultCode) {
        super(webLoginToken);
        this.resultCode = resultCode;
    }

    public final void run(ShareCallback callback) {
        CallController owner = (CallController) callback;
        long result = this.resultCode;
        ZMLog.log("WelcomeActivity", "onWebLogin, result=%d", result);
        if (result == 0) {
            owner.onLoginSuccess();
            // Clearing the flag after success lets the next failure show a dialog again.
            owner.loginErrorShown = false;
            return;
        }
        PTApp.getInstance().setRencentJid("");
        owner.setLoggingIn(false);
        // The flag keeps repeated failures from stacking dialogs; in this task it is cleared only
        // on success.
        if (!owner.loginErrorShown) {
            owner.loginErrorShown = true;
            if (result == 1006) {
                // The builder's fields are copied into a ZMAlertDialog by hand, and OK runs
                // LeaveClickListener on the controller.
                AlertDialogBuilder builder = new AlertDialogBuilder(owner);
                builder.title = owner.getString(R.string.zm_msg_login_expired_title);
                builder.style = 1;
                builder.setMessage(builder.context.getString(R.string.zm_msg_login_expired));
                builder.cancelable = true;
                builder.positiveListener = new LeaveClickListener(owner);
                builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
                ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                builder.dialog = dialog;
                dialog.setCancelable(builder.cancelable);
                // A dismiss listener is attached only when the builder has one.
                DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
                if (dismissListener != null) {
                    dialog.setOnDismissListener(dismissListener);
                }
                dialog.show();
            } else if (result == 1139) {
                AlertDialogBuilder builder2 = new AlertDialogBuilder(owner);
                builder2.title = owner.getString(R.string.zm_autologin_expired_title_156663);
                builder2.style = 1;
                builder2.setMessage(builder2.context.getString(R.string.zm_autologin_expired_txt_156663));
                builder2.cancelable = true;
                // Unlike the expired-session case, OK here runs RetryClickListener.
                builder2.positiveListener = new RetryClickListener(owner);
                builder2.positiveText = builder2.context.getString(R.string.zm_btn_ok);
                ZMAlertDialog dialog2 = new ZMAlertDialog(builder2, builder2.theme);
                builder2.dialog = dialog2;
                dialog2.setCancelable(builder2.cancelable);
                DialogInterface.OnDismissListener dismissListener2 = builder2.dismissListener;
                if (dismissListener2 != null) {
                    dialog2.setOnDismissListener(dismissListener2);
                }
                dialog2.show();
            } else {
                // LoginUtils turns any other non-zero code into message text, using the current
                // login type.
                LoginErrorDialog.showErrorDialog(owner, LoginUtils.getErrorMessage(owner, result, PTApp.getInstance().getPTLoginType()));
            }
        }
    }
}
