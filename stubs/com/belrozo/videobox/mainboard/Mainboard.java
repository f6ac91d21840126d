// Stand-in for the native engine's main board (the process-wide engine host). It records that the
// engine was initialized for a context and loads the account's ringtones; it loads no native code.
package com.belrozo.videobox.mainboard;

import android.content.Context;

public class Mainboard {

   private static final Mainboard MAINBOARD = new Mainboard();

   private boolean initialized;

   public static Mainboard getMainboard() {
      return MAINBOARD;
   }

   public synchronized void initialize(Context context) {
      initialized = true;
   }

   /** The process ended (a test's cold start): not initialized until the launcher starts the engine again. */
   public synchronized void reset() {
      initialized = false;
   }

   public synchronized boolean isInitialized() {
      return initialized;
   }

   /** Whether the engine's meeting side exists (it is made when the engine is initialized). */
   public synchronized boolean isSDKConfAppCreated() {
      return initialized;
   }

   /** The instruction set the app's native part would run on: the device's first ABI. */
   public String getCurrentABI() {
      String[] abis = android.os.Build.SUPPORTED_ABIS;
      return abis != null && abis.length > 0 ? abis[0] : android.os.Build.CPU_ABI;
   }

   // The engine loads its ringtones, those the account is offered in
   // the meeting service's data (MeetingServer).
   public void loadPTRingtone() {
      com.belrozo.videobox.common.ZMRingtoneMgr mgr = com.belrozo.videobox.ptapp.PTApp.getInstance().getZMRingtoneMgr();
      com.belrozo.videobox.ptapp.MeetingServer server = com.belrozo.videobox.ptapp.MeetingServer.getInstance();
      org.json.JSONObject account = server.currentAccount();
      org.json.JSONArray ringtones = (account != null ? account : server.getAccount("*")).optJSONArray("ringtones");
      for (int i = 0; ringtones != null && i < ringtones.length(); i++) {
         org.json.JSONObject r = ringtones.optJSONObject(i);
         mgr.addRingtone(r.optString("id"), r.optString("name"), r.optString("file"));
      }
      mgr.onRingtonesLoaded();
   }
}
