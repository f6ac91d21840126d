// Stand-in for the native phone engine's call object: one SIP/PBX call that ISIPCallAPI keeps in memory.
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;

public class CmmSIPCallItem {
   public static final int STATUS_INCOMING = 15;
   public static final int STATUS_DIALING = 20;
   public static final int STATUS_IN_CALL = 28;
   public static final int STATUS_HOLD = 27;
   public static final int STATUS_ENDED = 30;

   public final String callId;
   public final String peerNumber;
   public String peerName;
   public final boolean incoming;
   public final boolean emergency;
   public int status;
   public long startTime;
   public long connectTime;
   public String relatedLocalCallId;
   /** The caller ID an outgoing call shows the far end; null when hidden. */
   public String callerIdNumber;
   /** E911 data; set by the engine for emergency calls only. */
   public PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo;
   /** Set while this user monitors the call as a supervisor. */
   public PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo;

   /** The engine's handle of this call (never 0), as getCallItemByMonitorIDImpl hands it out. */
   public final long handle;
   private static long lastHandle;

   public CmmSIPCallItem(String callId, String peerNumber, String peerName, boolean incoming, boolean emergency) {
      synchronized (CmmSIPCallItem.class) {
         this.handle = ++lastHandle;
      }
      this.callId = callId;
      this.peerNumber = peerNumber;
      this.peerName = peerName;
      this.incoming = incoming;
      this.emergency = emergency;
      this.status = incoming ? STATUS_INCOMING : STATUS_DIALING;
      this.startTime = System.currentTimeMillis();
   }

   /**
    * A wrapper of the engine's call under this handle, with that call's state at this moment; a
    * handle of 0, or one the engine does not know, gives a call with no data.
    */
   public CmmSIPCallItem(long handle) {
      CmmSIPCallItem call = ISIPCallAPI.getInstance().getCallItemByHandle(handle);
      this.handle = handle;
      this.callId = call == null ? null : call.callId;
      this.peerNumber = call == null ? null : call.peerNumber;
      this.incoming = call != null && call.incoming;
      this.emergency = call != null && call.emergency;
      if (call != null) {
         peerName = call.peerName;
         status = call.status;
         startTime = call.startTime;
         connectTime = call.connectTime;
         relatedLocalCallId = call.relatedLocalCallId;
         emergencyInfo = call.emergencyInfo;
         monitorInfo = call.monitorInfo;
         e2eeInfo = call.e2eeInfo;
         heldByRemote = call.heldByRemote;
         memberCallIds.addAll(call.memberCallIds);
         peerNumberType = call.peerNumberType;
         peerAttestStatus = call.peerAttestStatus;
         remoteMembers.addAll(call.remoteMembers);
      }
   }

   public String getCallID() {
      return callId;
   }

   public String getPeerNumber() {
      return peerNumber;
   }

   public String getPeerFormattedNumber() {
      return ZMPhoneNumberHelper.formatPhoneNumber(peerNumber);
   }

   public String getPeerDisplayName() {
      return peerName == null || peerName.isEmpty() ? getPeerFormattedNumber() : peerName;
   }

   public boolean isEmergencyCall() {
      return emergency;
   }

   public int getCallStatus() {
      return status;
   }

   public boolean isInCall() {
      return status == STATUS_IN_CALL;
   }

   public boolean isOnHold() {
      return status == STATUS_HOLD;
   }

   public boolean isEnded() {
      return status == STATUS_ENDED;
   }

   /** Seconds since the call was connected; 0 before that. */
   public long getCallElapsedTime() {
      return connectTime == 0 ? 0 : (System.currentTimeMillis() - connectTime) / 1000L;
   }

   public PhoneProtos.CmmSIPCallEmergencyInfo getEmergencyInfo() {
      return emergencyInfo;
   }

   /** The call id (the native bridge's short name). */
   public String s() {
      return callId;
   }

   /** The monitoring data of a monitored call, else null. */
   public PhoneProtos.CmmSIPCallMonitorInfoProto l() {
      return monitorInfo;
   }

   /** The call's kind: 8 for a call this user monitors, 1 incoming, 0 outgoing. */
   public int B() {
      return monitorInfo != null ? 8 : (incoming ? 1 : 0);
   }

   /** The call's end-to-end encryption, once both ends agreed on it; null for a plain call. */
   public PhoneProtos.CmmSIPCallE2EEResultProto e2eeInfo;

   public PhoneProtos.CmmSIPCallE2EEResultProto getE2eeInfo() {
      return e2eeInfo;
   }

   /** The far end put this call on hold. */
   public boolean heldByRemote;
   /** Calls merged into this one (a conference this user hosts). */
   public final java.util.List<String> memberCallIds = new java.util.ArrayList<>();

   /** Held by the far end. */
   public boolean i() {
      return heldByRemote;
   }

   /** The call's state code as the PBX reports it (STATUS_*). */
   public int C() {
      return status;
   }

   /** Emergency (E911) data of the call; null for other calls. */
   public PhoneProtos.CmmSIPCallEmergencyInfo j() {
      return emergencyInfo;
   }

   /** The far end's name is known (not only its number). */
   public boolean f() {
      return peerName != null && !peerName.isEmpty();
   }

   /** This call hosts merged calls. */
   public boolean b() {
      return !memberCallIds.isEmpty();
   }

   /** Number of calls merged into this one. */
   public int d() {
      return memberCallIds.size();
   }

   /** Id of the merged call at this index. */
   public String t(int index) {
      return index >= 0 && index < memberCallIds.size() ? memberCallIds.get(index) : null;
   }

   /** Type of the far end's number (0: an ordinary number) and its caller check state. */
   public int peerNumberType;
   public int peerAttestStatus;
   /** Other parties in the call (merged or added callers). */
   public final java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPCallRemoteMemberProto> remoteMembers = new java.util.ArrayList<>();

   /** The far end's number. */
   public String z() {
      return peerNumber;
   }

   /** The far end's number as shown. */
   public String y() {
      return getPeerFormattedNumber();
   }

   public int n() {
      return peerNumberType;
   }

   public int m() {
      return peerAttestStatus;
   }

   public java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPCallRemoteMemberProto> g() {
      return remoteMembers;
   }
}
