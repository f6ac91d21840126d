// Stand-in for the native phone engine's call-log record: one finished call as the PBX keeps it.
package com.belrozo.videobox.sip.server;

public class SipServerCall {
   public final String id;
   public final String callId;
   public final String peerNumber;
   public final String peerName;
   public final boolean outgoing;
   public final boolean missed;
   public final long startTime;
   public final long durationSeconds;
   public boolean deleted;
   /** The PBX's verdict on the caller: 2 spam, 3 maybe spam, 0 none; blocked: the call was blocked. */
   public int spamType;
   public boolean blocked;

   public SipServerCall(String id, CmmSIPCallItem call, long endTime) {
      this.id = id;
      this.callId = call.callId;
      this.peerNumber = call.peerNumber;
      this.peerName = call.peerName;
      this.outgoing = !call.incoming;
      this.missed = call.incoming && call.connectTime == 0;
      this.startTime = call.startTime;
      this.durationSeconds = call.connectTime == 0 ? 0 : (endTime - call.connectTime) / 1000L;
   }
}
