/*
 * Checks sign-in when nothing is signed on. If the user is not web-signed-on, not authenticating,
 * and not IM-signed-on, it calls ContactPicker2.checkSignIn with the AppContext2 instance.
 */
package app.camera2;

import com.belrozo.videobox.ptapp.IMHelper;
import com.belrozo.videobox.ptapp.PTApp;

public final class SignInCheckTask implements Runnable {
   public SignInCheckTask(ContactPicker2 fragment) {
   }

    @Override
    public final void run() {
        IMHelper imHelper = PTApp.getInstance().getIMHelper();
        boolean imSignedOn = imHelper != null && imHelper.isIMSignedOn();
        // A null IMHelper counts as not IM-signed-on, so the check can still run.
        if (!PTApp.getInstance().isWebSignedOn() && !PTApp.getInstance().isAuthenticating() && !imSignedOn) {
            ContactPicker2.checkSignIn(AppContext2.getInstance());
        }
    }
}
