package app.camera2;

import android.content.Context;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

/**
 * Ends an automatic recovery begun with no screen open (AutoRecoveryTask): opens the home screen
 * once the user is signed in, or the sign-in screen when nobody is and no sign-in is under way.
 * A sign-in still under way is awaited through its web sign-in event.
 */
public final class AutoRecoveryHelper extends PTUI.SimplePTUIListener {
   public static AutoRecoveryHelper instance;
   private static Context context;

   public static void start(Context ctx) {
      context = ctx;
      PTApp ptApp = PTApp.getInstance();
      if (ptApp.isWebSignedOn()) {
         finish(true);
      } else if (!ptApp.isAuthenticating()) {
         finish(false);
      }
   }

   @Override
   public void onPTAppEvent(int event, long result) {
      if (event == PTUI.EVENT_WEB_LOGIN && context != null) {
         finish(result == 0);
      }
   }

   private static void finish(boolean signedIn) {
      if (instance != null) {
         PTUI.getInstance().removePTUIListener(instance);
      }
      Context ctx = context;
      context = null;
      if (signedIn) {
         ConfActivity3.startLogin(ctx);
      } else {
         LoginActivity.show(ctx, false, null);
      }
   }
}
