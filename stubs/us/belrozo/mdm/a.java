// Stand-in for the device-management policy reader of the audio settings: answers from the managed
// app restrictions that ZMMdmManager keeps (none on an unmanaged device).
package us.belrozo.mdm;

import android.os.Bundle;

public final class a {
   public static final String AUTO_CONNECT_AUDIO = "auto_connect_audio";

   private a() {
   }

   /** True when the device policy fixes the auto-connect audio setting, so the user may not choose it. */
   public static boolean f() {
      Bundle b = ZMMdmManager.getInstance().getRestrictions();
      return b != null && b.containsKey(AUTO_CONNECT_AUDIO);
   }
}
