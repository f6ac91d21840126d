/*
 * Opens a stored URL with the application context, so it can run after the dialog that created it
 * has gone.
 */
package app.meeting.dialog;

import app.camera2.AppContext2;
import app.util2.AppUtils;

public final class UrlOpener implements Runnable {

    public final String url;
    public UrlOpener(RegistrationRequiredDialog registrationRequiredDialog, String url) {
       this.url = url;
    }
    @Override
    public final void run() {
        AppUtils.openUrl(AppContext2.getInstance(), url);
    }
}
