package app.camera2;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.AccountServer;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import org.robolectric.RuntimeEnvironment;

/**
 * For the shell screens' tests: reset() before and after each (no account, chats, calls or meeting
 * left over; the engine started), signIn(email) for a signed-in account.
 */
public final class FreshStandIns {
   private FreshStandIns() {
   }

   public static void reset() {
      AccountServer.reset();
      ZoomMessenger.reset();
      ISIPCallAPI.getInstance().reset();
      ConfMgr.getInstance().leaveConference();
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
   }

   /** A new account with this address, its adult age confirmed, signed in. */
   public static void signIn(String email) {
      AccountServer.getInstance().signUp(email, "secret123");
      AccountServer.getInstance().setBirthDate(email, "1990-01-01");
      AccountServer.getInstance().signIn(email, "secret123");
   }
}
