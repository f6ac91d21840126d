package app.domains.core;

import android.content.Context;

import app.camera2.AppContext2;
import app.camera2.LoginActivity;

import com.belrozo.videobox.ptapp.AutoLogoffChecker;

/**
 * Hands a user who was sent back from a web sign-in to the sign-in screen, with why.
 */
public final class TransferConfirmListener {
   private TransferConfirmListener() {
   }

   /** With no activity in front, the screen opens from the application context. */
   public static void show(Context context, boolean autoLogin, AutoLogoffChecker.AutoLogoffInfo info) {
      LoginActivity.show(context != null ? context : AppContext2.getContext(), autoLogin, info);
   }
}
