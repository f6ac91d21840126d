// Stand-in for the phone engine's recording entry of a call: whether the user may play it.
package com.belrozo.videobox.sip.server;

public class CmmSIPRecordingItemBean {
   /** The recording may be played (not locked by the account's policy). */
   public boolean i = true;
   /** Id of the call the recording belongs to. */
   public final String callId;

   public CmmSIPRecordingItemBean(String callId) {
      this.callId = callId;
   }
}
