// Stand-in for the native phone engine's voicemail record: one message a caller left on the PBX.
package com.belrozo.videobox.sip.server;

public class SipVoicemail {
   public final String id;
   public final String peerNumber;
   public final String peerName;
   public final long receivedTime;
   public final long durationSeconds;
   public boolean unread = true;
   public boolean deleted;

   public SipVoicemail(String id, String peerNumber, String peerName, long receivedTime, long durationSeconds) {
      this.id = id;
      this.peerNumber = peerNumber;
      this.peerName = peerName;
      this.receivedTime = receivedTime;
      this.durationSeconds = durationSeconds;
   }
}
