// Stand-in for the native engine's call-history manager of the cloud phone: reads and clears the
// call log that ISIPCallAPI keeps.
package com.belrozo.videobox.sip;

import com.belrozo.videobox.sip.server.ISIPCallAPI;

public class CallHistoryMgr {
   private static final CallHistoryMgr instance = new CallHistoryMgr();

   /** Handle of the native manager; non-zero while the engine runs. */
   public long a = 1L;

   public static CallHistoryMgr getInstance() {
      return instance;
   }

   public boolean clearAllCallHistoryImpl(long handle) {
      ISIPCallAPI.getInstance().clearCallLog();
      return true;
   }

   /** Deletes one call from the log; false for an unknown id. */
   public boolean deleteCallHistoryImpl(long handle, String callId) {
      return handle != 0 && ISIPCallAPI.getInstance().deleteCallLog(callId);
   }
}
