// Stand-in for the native meeting engine (PollingMgr): the polls the host opened in this meeting, by id;
// it loads no native code.
package com.belrozo.videobox.confapp.poll;

public class PollingMgr {
   final java.util.LinkedHashMap<String, PollDocument> polls = new java.util.LinkedHashMap<>();
   String activePollingId;
   int lastErrorCode;

   public app.launch.polling.PollingInfo getPollingDocById(String a0) {
      return a0 == null ? null : polls.get(a0);
   }

   /** The poll the host opened last, or null. */
   public String getActivePollingId() {
      return activePollingId;
   }

   /** Why the last poll's document could not be fetched (0: it could). */
   public int getLastErrorCode() {
      return lastErrorCode;
   }
}
