/*
 * Runs after LogoutHandler finishes a logout started from the network failure dialog. It sends the
 * stored activity back to login through CallController and then finishes that activity.
 */
package app.meeting.dialogs;

import androidx.fragment.app.FragmentActivity;

import app.camera2.CallController;

import com.belrozo.videobox.ptapp.LogoutHandler;

public final class LogoutListener implements LogoutHandler.IListener {

    public final FragmentActivity activity;

    public LogoutListener(NetworkFailureDialog networkFailureDialog, FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override // com.belrozo.videobox.ptapp.LogoutHandler.IListener
    public final void afterLogout() {
        CallController.returnToLogin(activity, false, false);
        activity.finish();
    }
}
