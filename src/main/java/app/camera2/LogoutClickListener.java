/*
 * Dialog click handler that signs the user out: it reads the host's sign-in details, then logs out
 * of the app instance and returns the host to the login screen.
 */
package app.camera2;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.PTApp;

import app.domains.v3.tabs.LoginUtils;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final LogoutPrompt settings;

    public LogoutClickListener(LogoutPrompt settings) {
        this.settings = settings;
    }

    public final void onClick(DialogInterface dialog, int which) {
        LogoutPrompt owner = this.settings;
        // The values looked up here are not used further
        if (owner.host.getSnsType() == 101) {
            owner.host.getSsoVanityURL();
        } else {
            String prefix = PTApp.getInstance().getSSOCloudInfo() != null ? null : "";
            new StringBuilder().append(prefix).append("zoomgov.com");
        }
        // In both branches the logout runs before the switch to the login screen.
        PTApp.getInstance().logout(0);
        LoginUtils.logoffToLogin(owner.host);
    }
}
