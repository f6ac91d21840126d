// Stand-in for the native phone (SIP/PBX) engine: keeps lines, calls and the call log in memory,
// raises call events through SIPCallEventListenerUI; no network, no audio.
package com.belrozo.videobox.sip.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ISIPCallAPI {
   public static final int REASON_HANGUP = 0;
   public static final int REASON_DECLINED = 1;
   public static final int REASON_CANCELLED = 2;

   private static final ISIPCallAPI instance = new ISIPCallAPI();

   public final Map<String, CmmSIPCallItem> calls = new LinkedHashMap<>();
   public final List<SipServerCall> callLog = new ArrayList<>();
   public String currentCallId;
   public boolean registered = true;
   /** Handle of the native engine; non-zero while it runs. */
   public long a = 1L;
   public boolean smsEnabled = true;
   public int retentionDays = 30;
   /** The account locks call recordings. */
   public boolean recordingLocked;
   private int nextId = 1;

   public static ISIPCallAPI getInstance() {
      return instance;
   }

   /** Drops every call and log entry (a fresh sign-in). */
   public synchronized void reset() {
      calls.clear();
      callLog.clear();
      currentCallId = null;
      registered = true;
      micMuted = false;
      pbxFeatureOptions = 0L;
      transferredCalls.clear();
      meetingRequests.clear();
      carrierCalls.clear();
      voicemails.clear();
      handedOffCalls.clear();
      meetingInvites.clear();
      pmiLinkNamePeers.clear();
      emergencyAddress = null;
      callerIdChoices.clear();
      callQueuesOptedOut.clear();
      recordingTranscripts.clear();
   }

   public synchronized CmmSIPCallItem getCallItemByCallID(String callId) {
      return callId == null ? null : calls.get(callId);
   }

   public synchronized List<String> getCallIds() {
      return new ArrayList<>(calls.keySet());
   }

   public synchronized int getCallCount() {
      return calls.size();
   }

   /** The far end rings us: a new incoming call, announced to listeners. */
   public String raiseIncomingCall(String peerNumber, String peerName, boolean emergency) {
      String callId;
      synchronized (this) {
         callId = "call-" + (nextId++);
      }
      return raiseIncomingCall(callId, peerNumber, peerName, emergency, true);
   }

   /**
    * The INVITE of a call the server already announced by push, under the server's call id; it is
    * announced to listeners only when announce is set (a pushed call already has its screen).
    */
   public String raiseIncomingCall(String callId, String peerNumber, String peerName, boolean emergency, boolean announce) {
      CmmSIPCallItem item;
      synchronized (this) {
         item = calls.get(callId);
         if (item != null) {
            return callId;
         }
         item = new CmmSIPCallItem(callId, peerNumber, peerName, true, emergency);
         if (emergency) {
            item.emergencyInfo = emergencyInfo(peerNumber, 1, 0L);
         }
         calls.put(callId, item);
      }
      if (announce) {
         SIPCallEventListenerUI.getInstance().OnNewCallGenerate(callId, 1);
      }
      return callId;
   }

   /** Dials a number; the call becomes the current one. Null when no line is registered. */
   public String callPeer(String number, String name) {
      return callPeer(number, name, false);
   }

   /** Dials a number, as an emergency call (carrying the E911 address) when emergency is set. */
   public String callPeer(String number, String name, boolean emergency) {
      if (!registered || number == null || number.trim().isEmpty()) {
         return null;
      }
      CmmSIPCallItem item;
      synchronized (this) {
         item = new CmmSIPCallItem("call-" + (nextId++), number.trim(), name, false, emergency);
         if (emergency) {
            item.emergencyInfo = emergencyInfo(number.trim(), 0, 0L);
         }
         item.callerIdNumber = getOutgoingCallerId();
         calls.put(item.callId, item);
         holdOthers(item.callId);
         currentCallId = item.callId;
      }
      SIPCallEventListenerUI.getInstance().OnNewCallGenerate(item.callId, 0);
      return item.callId;
   }

   /** The far end answers an outgoing call. */
   public boolean remoteAnswer(String callId) {
      return connect(callId);
   }

   public boolean acceptCall(String callId) {
      CmmSIPCallItem item = getCallItemByCallID(callId);
      if (item == null || item.status != CmmSIPCallItem.STATUS_INCOMING) {
         return false;
      }
      synchronized (this) {
         holdOthers(callId);
      }
      if (!connect(callId)) {
         return false;
      }
      if (item.emergencyInfo != null && item.emergencyInfo.getEmSafetyTeamCallType() == 2) {
         // listening in: the colleague's emergency call is heard from now on
         item.emergencyInfo = emergencyInfo(item.emergencyInfo.getEmNationalNumber(), 2, System.currentTimeMillis() / 1000L);
         SIPCallEventListenerUI.getInstance().OnChangeBargeEmergencyCallStatus(callId, 1L, 2);
      }
      return true;
   }

   public boolean declineCall(String callId) {
      CmmSIPCallItem item = getCallItemByCallID(callId);
      if (item == null || item.status != CmmSIPCallItem.STATUS_INCOMING) {
         return false;
      }
      end(item, REASON_DECLINED);
      return true;
   }

   public boolean hangupCall(String callId) {
      CmmSIPCallItem item = getCallItemByCallID(callId);
      if (item == null) {
         return false;
      }
      end(item, item.status == CmmSIPCallItem.STATUS_INCOMING ? REASON_CANCELLED : REASON_HANGUP);
      return true;
   }

   public boolean holdCall(String callId) {
      return setStatus(callId, CmmSIPCallItem.STATUS_IN_CALL, CmmSIPCallItem.STATUS_HOLD);
   }

   public boolean resumeCall(String callId) {
      CmmSIPCallItem item = getCallItemByCallID(callId);
      if (item == null || item.status != CmmSIPCallItem.STATUS_HOLD) {
         return false;
      }
      synchronized (this) {
         holdOthers(callId);
         currentCallId = callId;
      }
      return setStatus(callId, CmmSIPCallItem.STATUS_HOLD, CmmSIPCallItem.STATUS_IN_CALL);
   }

   public synchronized List<SipServerCall> getCallLog() {
      List<SipServerCall> list = new ArrayList<>();
      for (SipServerCall c : callLog) {
         if (!c.deleted) list.add(c);
      }
      return list;
   }

   public synchronized boolean deleteCallLog(String id) {
      for (SipServerCall c : callLog) {
         if (c.id.equals(id) && !c.deleted) {
            c.deleted = true;
            return true;
         }
      }
      return false;
   }

   public synchronized void clearCallLog() {
      for (SipServerCall c : callLog) c.deleted = true;
   }

   private boolean connect(String callId) {
      CmmSIPCallItem item;
      synchronized (this) {
         item = calls.get(callId);
         if (item == null || item.status == CmmSIPCallItem.STATUS_IN_CALL) {
            return false;
         }
         item.status = CmmSIPCallItem.STATUS_IN_CALL;
         item.connectTime = System.currentTimeMillis();
         currentCallId = callId;
      }
      SIPCallEventListenerUI.getInstance().OnCallStatusUpdate(callId, item.status);
      return true;
   }

   private boolean setStatus(String callId, int from, int to) {
      synchronized (this) {
         CmmSIPCallItem item = calls.get(callId);
         if (item == null || item.status != from) {
            return false;
         }
         item.status = to;
         // the calls merged into it are held and resumed with it
         for (String memberId : item.memberCallIds) {
            CmmSIPCallItem member = calls.get(memberId);
            if (member != null) {
               member.status = to;
            }
         }
      }
      SIPCallEventListenerUI.getInstance().OnCallStatusUpdate(callId, to);
      return true;
   }

   private void holdOthers(String callId) {
      for (CmmSIPCallItem other : calls.values()) {
         if (!other.callId.equals(callId) && !callId.equals(other.relatedLocalCallId) && other.status == CmmSIPCallItem.STATUS_IN_CALL) {
            other.status = CmmSIPCallItem.STATUS_HOLD;
         }
      }
   }

   private void end(CmmSIPCallItem item, int reason) {
      // a merged call ends with the calls merged into it
      for (String memberId : new ArrayList<>(item.memberCallIds)) {
         CmmSIPCallItem member = getCallItemByCallID(memberId);
         if (member != null) end(member, reason);
      }
      synchronized (this) {
         item.status = CmmSIPCallItem.STATUS_ENDED;
         calls.remove(item.callId);
         CmmSIPCallItem host = getCallItemByCallID(item.relatedLocalCallId);
         if (host != null) host.memberCallIds.remove(item.callId);
         callLog.add(0, new SipServerCall("log-" + (nextId++), item, System.currentTimeMillis()));
         if (item.callId.equals(currentCallId)) {
            currentCallId = null;
            for (CmmSIPCallItem other : calls.values()) {
               if (other.status != CmmSIPCallItem.STATUS_INCOMING) currentCallId = other.callId;
            }
         }
      }
      ISIPLineMgrAPI.getInstance().endLineCallsOf(item.callId);
      SIPCallEventListenerUI.getInstance().OnCallTerminate(item.callId, reason);
      ISIPCallRepositoryEventSinkListenerUI.a().OnCallHistoryChanged();
   }

   /** The supervisor joins a monitored agent's call in a role; the call appears here. */
   public boolean monitorCallImpl(long handle, byte[] request) {
      if (handle == 0 || request == null) {
         return false;
      }
      com.belrozo.videobox.ptapp.PhoneProtos.CmmMonitorRequestDataProto req =
            com.belrozo.videobox.ptapp.PhoneProtos.CmmMonitorRequestDataProto.parseFrom(request);
      String key = req.getMonitorId().isEmpty() ? req.getLineCallId() : req.getMonitorId();
      if (key.isEmpty()) {
         return false;
      }
      CmmSIPCallItem item = getCallItemByHandle(getCallItemByMonitorIDImpl(handle, key));
      synchronized (this) {
         if (item == null) {
            // a call on a line is joined with the line call's far end; an agent's call has none known here
            com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPLineCallItem lineCall = ISIPLineMgrAPI.getInstance().lineCalls.get(key);
            item = new CmmSIPCallItem("call-" + (nextId++), lineCall == null ? "" : lineCall.peerNumber,
                  lineCall == null ? null : lineCall.peerName, false, false);
            calls.put(item.callId, item);
         }
         item.monitorInfo = com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallMonitorInfoProto.newBuilder()
               .setMonitorId(key).setMonitorType(req.getType())
               .setInitType(req.getMonitorId().isEmpty() ? 3 : 1).build();
         item.status = CmmSIPCallItem.STATUS_IN_CALL;
         currentCallId = item.callId;
      }
      SIPCallEventListenerUI.getInstance().OnCallStatusUpdate(item.callId, item.status);
      return true;
   }

   /** Changes the monitor role of a call by keypad tones, for calls without a monitor id. */
   public boolean swtichMonitorViaDTMFImpl(long handle, String callId, int monitorType) {
      CmmSIPCallItem item = getCallItemByCallID(callId);
      if (handle == 0 || item == null) {
         return false;
      }
      item.monitorInfo = com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallMonitorInfoProto.newBuilder()
            .setMonitorId("").setMonitorType(monitorType).build();
      return true;
   }

   /** The handle of the call monitored under this id; 0 for none. */
   public synchronized long getCallItemByMonitorIDImpl(long handle, String monitorId) {
      for (CmmSIPCallItem item : calls.values()) {
         if (item.monitorInfo != null && item.monitorInfo.getMonitorId().equals(monitorId)) {
            return item.handle;
         }
      }
      return 0L;
   }

   /** The call under an engine handle; null for 0 or a handle of no current call. */
   public synchronized CmmSIPCallItem getCallItemByHandle(long handle) {
      for (CmmSIPCallItem item : calls.values()) {
         if (item.handle == handle) {
            return item;
         }
      }
      return null;
   }

   // A phone call turned into a meeting (E2eeCallAlertActivity).
   /** The call that was turned into a meeting, and that meeting's number; null and 0 when none. */
   public String meetingCallId;
   /** Calls whose far end asked to move the call into a meeting. */
   public final java.util.Set<String> meetingRequests = new java.util.HashSet<>();

   public long meetingNumber;

   /** Turns a known call into a meeting; false for an unknown call. */
   public synchronized boolean startCallMeeting(String callId, long number, String password) {
      if (callId == null || !calls.containsKey(callId)) {
         return false;
      }
      meetingCallId = callId;
      meetingNumber = number;
      return true;
   }

   /** Stops the meeting that a call was being turned into. */
   public synchronized void stopCurrentMeetImpl(long handle) {
      meetingCallId = null;
      meetingNumber = 0L;
   }

   // ---- PBX feature options: the bits the phone service grants this account.
   private long pbxFeatureOptions;

   public long getPBXFeatureOptionsImpl(long handle) {
      return handle == 0L ? 0L : pbxFeatureOptions;
   }

   /** What the phone service grants (the account's plan), as a bit mask; the bits that changed are told to the listeners. */
   public void setPBXFeatureOptions(long options) {
      long changed = pbxFeatureOptions ^ options;
      pbxFeatureOptions = options;
      List<com.belrozo.videobox.ptapp.PTAppProtos.CmmPBXFeatureOptionBit> bits = new ArrayList<>();
      for (int i = 0; i < 64; i++) {
         if ((changed & (1L << i)) != 0) {
            bits.add(new com.belrozo.videobox.ptapp.PTAppProtos.CmmPBXFeatureOptionBit(1L << i));
         }
      }
      if (!bits.isEmpty()) {
         SIPCallEventListenerUI.getInstance().OnPBXFeatureOptionsChanged(bits);
      }
   }

   /** The microphone of the phone calls; a mute toggles it, no audio is touched. */
   public boolean micMuted;

   public synchronized boolean isMicMuted() {
      return micMuted;
   }

   public synchronized void setMicMuted(boolean muted) {
      micMuted = muted;
   }

   /** Handle of the audio-file player (voicemail, recordings); the engine has one. */
   public long getAudioFilePlayerImpl(long handle) {
      return handle == 0 ? 0L : 1L;
   }

   /**
    * The far end agrees to encrypt the call end to end: the call gets a security code of eight
    * groups of five digits, made from the call id and the peer number so both ends see the same.
    */
   public synchronized boolean establishE2ee(String callId) {
      CmmSIPCallItem item = calls.get(callId);
      if (item == null) {
         return false;
      }
      long seed = (callId + "/" + item.peerNumber).hashCode() & 0xffffffffL;
      StringBuilder code = new StringBuilder();
      for (int i = 0; i < 8; i++) {
         seed = (seed * 1103515245L + 12345L) & 0x7fffffffL;
         code.append(String.format(java.util.Locale.US, "%05d", seed % 100000L));
      }
      item.e2eeInfo = new com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallE2EEResultProto(0, "", code.toString());
      return true;
   }
   // Used by ChatUtils.
   private final ISIPCallConfigration configuration = new ISIPCallConfigration();
   /** Whether the user let the phone engine use the location (emergency address). */
   public boolean locationPermission;
   /** Whether meetings started from a call are end-to-end encrypted. */
   public boolean meetingE2EEEnabled;

   public boolean updateLocationPermissionImpl(long handle, boolean enable) {
      locationPermission = enable;
      return true;
   }

   /** 1 while a call is being turned into a meeting (startCallMeeting), else 0. */
   public synchronized int getMeetingStateImpl(long handle) {
      return meetingCallId != null ? 1 : 0;
   }

   public boolean isMeetingE2EEEnabledImpl(long handle) {
      return meetingE2EEEnabled;
   }

   /** The phone settings object. */
   public ISIPCallConfigration b() {
      return configuration;
   }

   public boolean declineCallImpl(long handle, String callId, int reason, int scenario) {
      return declineCall(callId);
   }

   public static final int TRANSFER_TO_VOICEMAIL = 1;
   public static final int TRANSFER_WARM = 2;

   /** Where each handed-off call went: call id to target number (a warm transfer is not in it). */
   public final Map<String, String> transferredCalls = new LinkedHashMap<>();

   /**
    * Transfers a call: blind and to-voicemail hand it to number (voicemail of number) and end it
    * here; warm holds it and dials number to talk first. Returns the consult call's id for a warm
    * transfer, the transferred call's id otherwise, null for an unknown call or an empty number.
    */
   public String transferCall(String callId, String number, int type) {
      CmmSIPCallItem item = getCallItemByCallID(callId);
      if (item == null || item.isEnded() || number == null || number.isEmpty()) {
         return null;
      }
      if (type == TRANSFER_WARM) {
         holdCall(callId);
         return callPeer(number, null);
      }
      synchronized (this) {
         transferredCalls.put(callId, type == TRANSFER_TO_VOICEMAIL ? number + ";voicemail" : number);
      }
      end(item, REASON_HANGUP);
      return callId;
   }

   /** The voicemails left for this user, oldest first (a deleted one stays, marked). */
   public final List<SipVoicemail> voicemails = new ArrayList<>();

   /** The network side: a caller leaves a voicemail of durationSeconds. Returns its id. */
   public synchronized String receiveVoicemail(String peerNumber, String peerName, long durationSeconds) {
      SipVoicemail vm = new SipVoicemail("vm-" + (nextId++), peerNumber, peerName, System.currentTimeMillis(), durationSeconds);
      voicemails.add(vm);
      return vm.id;
   }

   public synchronized List<SipVoicemail> getVoicemails() {
      List<SipVoicemail> list = new ArrayList<>();
      for (SipVoicemail vm : voicemails) {
         if (!vm.deleted) list.add(vm);
      }
      return list;
   }

   public synchronized boolean markVoicemailRead(String id) {
      for (SipVoicemail vm : voicemails) {
         if (vm.id.equals(id) && !vm.deleted && vm.unread) {
            vm.unread = false;
            return true;
         }
      }
      return false;
   }

   public synchronized boolean deleteVoicemail(String id) {
      for (SipVoicemail vm : voicemails) {
         if (vm.id.equals(id) && !vm.deleted) {
            vm.deleted = true;
            if (id.equals(ISIPAudioFilePlayer.openPath)) {
               ISIPAudioFilePlayer.close();
            }
            return true;
         }
      }
      return false;
   }

   /** Where each handed-off call went: call id to "room number@domain". */
   public final Map<String, String> handedOffCalls = new LinkedHashMap<>();

   /** The network side: a room near the user is detected during a call and offers to take it. */
   public void detectRoom(String callId, String roomName, String domain, String targetNumber, int handoffId) {
      if (getCallItemByCallID(callId) != null) {
         SIPCallEventListenerUI.getInstance().OnRoomDetected(callId, roomName, domain, targetNumber, handoffId);
      }
   }

   /** Hands the call to the room: the room takes the call and it ends here. */
   public boolean HandOffCallImpl(long handle, String callId, String targetNumber, String domain, int handoffId) {
      CmmSIPCallItem item = getCallItemByCallID(callId);
      if (handle == 0L || item == null || item.isEnded() || targetNumber == null || targetNumber.isEmpty()) {
         return false;
      }
      synchronized (this) {
         handedOffCalls.put(callId, domain == null || domain.isEmpty() ? targetNumber : targetNumber + "@" + domain);
      }
      end(item, REASON_HANGUP);
      return true;
   }

   /**
    * Takes a call ringing or held on a shared line onto this user's phone: a call of this user's
    * connected to the line call's far end, which the line manager then reports as this user's.
    */
   public String pickUpLineCall(String lineCallId) {
      com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPLineCallItem lineCall = ISIPLineMgrAPI.getInstance().lineCalls.get(lineCallId);
      if (!registered || lineCall == null || lineCall.belongsToMe) {
         return null;
      }
      CmmSIPCallItem item;
      synchronized (this) {
         item = new CmmSIPCallItem("call-" + (nextId++), lineCall.peerNumber, lineCall.peerName, true, false);
         item.status = CmmSIPCallItem.STATUS_IN_CALL;
         item.connectTime = System.currentTimeMillis();
         calls.put(item.callId, item);
         holdOthers(item.callId);
         currentCallId = item.callId;
      }
      lineCall.belongsToMe = true;
      lineCall.relatedLocalCallId = item.callId;
      lineCall.status = 3;
      ISIPLineMgrAPI.getInstance().updateLineCall(lineCall);
      SIPCallEventListenerUI.getInstance().OnCallStatusUpdate(item.callId, item.status);
      return item.callId;
   }

   /** Merges a held call into the call given first (a conference the first call hosts). */
   public boolean mergeCalls(String hostCallId, String memberCallId) {
      CmmSIPCallItem host = getCallItemByCallID(hostCallId);
      CmmSIPCallItem member = getCallItemByCallID(memberCallId);
      if (host == null || member == null || host == member || host.memberCallIds.contains(memberCallId)) {
         return false;
      }
      synchronized (this) {
         // a merged call comes in with the calls merged into it
         List<String> joining = new ArrayList<>(member.memberCallIds);
         joining.add(0, memberCallId);
         member.memberCallIds.clear();
         for (String id : joining) {
            CmmSIPCallItem call = calls.get(id);
            if (call != null) {
               host.memberCallIds.add(id);
               call.relatedLocalCallId = hostCallId;
               call.status = CmmSIPCallItem.STATUS_IN_CALL;
            }
         }
         host.status = CmmSIPCallItem.STATUS_IN_CALL;
         currentCallId = hostCallId;
      }
      SIPCallEventListenerUI.getInstance().OnCallStatusUpdate(hostCallId, host.status);
      return true;
   }

   /** Calls moved to the carrier, with the number (this user's mobile) that now carries them. */
   public final Map<String, String> carrierCalls = new LinkedHashMap<>();

   /** Moves a call in progress to the carrier network on the given number; the call leaves the app. */
   public boolean switchCallToCarrierImpl(long handle, String callId, String number) {
      CmmSIPCallItem item = getCallItemByCallID(callId);
      if (handle == 0 || item == null || number == null || number.trim().isEmpty()
            || item.status == CmmSIPCallItem.STATUS_INCOMING) {
         return false;
      }
      synchronized (this) {
         carrierCalls.put(callId, number.trim());
      }
      end(item, REASON_HANGUP);
      return true;
   }

   /** Meeting invitations sent to the parties of a call, by call id ("number:<n>:<pwd>" or "link:<name>:<pwd>"). */
   public final Map<String, List<String>> meetingInvites = new LinkedHashMap<>();
   /** Calls whose far end understands personal-link-name invitations. */
   public final java.util.Set<String> pmiLinkNamePeers = new java.util.HashSet<>();

   /** Sends the call's parties an invitation to the meeting with this number; false without such a call. */
   public synchronized boolean inviteToMeetingByMeetingIDImpl(long handle, String callId, long meetingNumber, String password, int type) {
      if (handle == 0 || meetingNumber == 0 || getCallItemByCallID(callId) == null) {
         return false;
      }
      invitesOf(callId).add("number:" + meetingNumber + ":" + (password == null ? "" : password));
      return true;
   }

   public synchronized boolean isPeerSupportPMILinkNameImpl(long handle, String callId) {
      return handle != 0 && pmiLinkNamePeers.contains(callId);
   }

   /** Sends an invitation to the meeting behind a personal link name; only to a far end that supports it. */
   public synchronized boolean inviteToMeetingByPMILinkNameImpl(long handle, String callId, String linkName, String password) {
      if (!isPeerSupportPMILinkNameImpl(handle, callId) || linkName == null || linkName.isEmpty() || getCallItemByCallID(callId) == null) {
         return false;
      }
      invitesOf(callId).add("link:" + linkName + ":" + (password == null ? "" : password));
      return true;
   }

   private List<String> invitesOf(String callId) {
      List<String> list = meetingInvites.get(callId);
      if (list == null) {
         list = new ArrayList<>();
         meetingInvites.put(callId, list);
      }
      return list;
   }

   /** Numbers the user blocked: number to owner name. */
   public final Map<String, String> blockedNumbers = new LinkedHashMap<>();

   /** Blocks calls and texts from number; false when empty or already blocked. */
   public synchronized boolean blockNumber(String number, String ownerName) {
      if (number == null || number.isEmpty() || blockedNumbers.containsKey(number)) {
         return false;
      }
      blockedNumbers.put(number, ownerName == null ? "" : ownerName);
      return true;
   }

   /** The E911 address emergency calls carry: the one the account registered (type 0) or detected (type 1). */
   public String emergencyAddress;
   public int emergencyAddressType;

   private com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo(String number, int safetyTeamCallType, long beginTime) {
      com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallEmergencyInfo.Builder builder = com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallEmergencyInfo.newBuilder()
            .setEmNumber(number).setEmNationalNumber(number).setEmSafetyTeamCallType(safetyTeamCallType).setEmBegintime(beginTime);
      if (emergencyAddress != null) {
         builder.setEmAddr(emergencyAddress).setEmAddrType(emergencyAddressType);
      }
      return builder.build();
   }

   /** Network side: a colleague's emergency call is offered to the safety team (type 2), who may listen in. */
   public String raiseSafetyTeamCall(String peerNumber, String peerName) {
      String callId;
      synchronized (this) {
         callId = "call-" + (nextId++);
         CmmSIPCallItem item = new CmmSIPCallItem(callId, peerNumber, peerName, true, true);
         item.emergencyInfo = emergencyInfo(peerNumber, 2, 0L);
         calls.put(callId, item);
      }
      SIPCallEventListenerUI.getInstance().OnNewCallGenerate(callId, 1);
      return callId;
   }

   /** The caller ID each account chose for its outgoing calls, by e-mail: a number, or "" when hidden. */
   public final Map<String, String> callerIdChoices = new LinkedHashMap<>();

   /** This user's caller IDs: the account's direct numbers (pbx.json; the first is the default), then "hide my caller ID". */
   public List<com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto> getCallerIds() {
      List<com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto> ids = new ArrayList<>();
      List<String> numbers = IPBXMessageAPI.getInstance().getSenderNumbers();
      for (int i = 0; i < numbers.size(); i++) {
         ids.add(com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.newBuilder().setNumber(numbers.get(i))
               .setName("Direct number").setIsDefaultNumber(i == 0).build());
      }
      ids.add(com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto.newBuilder().setIsTypeBlock(true).build());
      return ids;
   }

   /** Outgoing calls show this caller ID from now on (a blocked one hides it). */
   public synchronized void setCallerId(com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto callerId) {
      callerIdChoices.put(com.belrozo.videobox.ptapp.AccountServer.getInstance().getSignedInEmail(), callerId.getIsTypeBlock() ? "" : callerId.getNumber());
   }

   /** The number outgoing calls show: the chosen one, else the default; null when hidden or when the account has none. */
   public synchronized String getOutgoingCallerId() {
      String chosen = callerIdChoices.get(com.belrozo.videobox.ptapp.AccountServer.getInstance().getSignedInEmail());
      if (chosen == null) {
         List<String> numbers = IPBXMessageAPI.getInstance().getSenderNumbers();
         return numbers.isEmpty() ? null : numbers.get(0);
      }
      return chosen.isEmpty() ? null : chosen;
   }

   private final ISIPCallRepositoryController callRepositoryController = new ISIPCallRepositoryController();

   public ISIPCallRepositoryController getCallRepositoryController() {
      return callRepositoryController;
   }

   /** Network side: a call from a number the PBX flags as spam (2) or maybe spam (3) is missed, or blocked (the number is then blocked). */
   public String receiveSpamCall(String peerNumber, String peerName, int spamType, boolean blocked) {
      SipServerCall logged;
      synchronized (this) {
         logged = new SipServerCall("log-" + (nextId++), new CmmSIPCallItem("call-" + (nextId++), peerNumber, peerName, true, false), System.currentTimeMillis());
         logged.spamType = spamType;
         logged.blocked = blocked;
         callLog.add(0, logged);
         if (blocked) {
            blockedNumbers.put(peerNumber, peerName == null ? "" : peerName);
         }
      }
      SIPCallEventListenerUI.getInstance().OnCallTerminate(logged.callId, 0);
      ISIPCallRepositoryEventSinkListenerUI.a().OnCallHistoryChanged();
      return logged.id;
   }

   /** The numbers are no spam (notSpam) or no longer blocked; their calls in the log say so. False for an empty list. */
   public boolean updateSpamNumbers(com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParamList list, boolean notSpam) {
      if (list == null || list.getParamsList().isEmpty()) {
         return false;
      }
      synchronized (this) {
         for (com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParam param : list.getParamsList()) {
            if (!notSpam) {
               blockedNumbers.remove(param.getPhoneNumber());
            }
            for (SipServerCall call : callLog) {
               if (call.peerNumber.equals(param.getPhoneNumber())) {
                  if (notSpam) {
                     call.spamType = 0;
                  } else {
                     call.blocked = false;
                  }
               }
            }
         }
      }
      ISIPCallRepositoryEventSinkListenerUI.a().OnCallHistoryChanged();
      return true;
   }

   /** The transcripts the PBX wrote of recorded calls, by call-log id. */
   public final Map<String, app.im.util.RecordingTimelineResult> recordingTranscripts = new LinkedHashMap<>();

   /** Network side: the PBX's transcription of a recorded call adds a line (speaker, its start and end in seconds, text). */
   public synchronized void transcribeRecording(String callLogId, String speaker, long startSeconds, long endSeconds, String text) {
      app.im.util.RecordingTimelineResult transcript = recordingTranscripts.computeIfAbsent(callLogId, id -> new app.im.util.RecordingTimelineResult());
      if (transcript.timelines == null) {
         transcript.timelines = new ArrayList<>();
         transcript.timestamps = new ArrayList<>();
      }
      app.im.util.RecordingTransTimeline line = new app.im.util.RecordingTransTimeline();
      line.transText = text;
      line.startTime = startSeconds;
      line.endTime = endSeconds;
      line.userNames.add(speaker);
      transcript.timelines.add(line);
      transcript.timestamps.add(startSeconds);
   }

   /** The transcript of a recorded call, or null when the PBX wrote none. */
   public synchronized app.im.util.RecordingTimelineResult getRecordingTranscript(String callLogId) {
      return recordingTranscripts.get(callLogId);
   }

   /** The call queues each account chose to take no calls from, by e-mail (kept across sign-out). */
   public final Map<String, java.util.Set<String>> callQueuesOptedOut = new LinkedHashMap<>();

   /** This user's call queues (the level 2 extensions of pbx.json), each enabled while its calls ring here. */
   public synchronized List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> getCallQueues() {
      java.util.Set<String> out = callQueuesOptedOut.getOrDefault(com.belrozo.videobox.ptapp.AccountServer.getInstance().getSignedInEmail(), new java.util.HashSet<>());
      List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig> queues = new ArrayList<>();
      for (com.belrozo.videobox.ptapp.PhoneProtos.PBXExtension extension : IPBXMessageAPI.getInstance().getSharedExtensions()) {
         if (extension.getLevel() == 2) {
            queues.add(new com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig(extension.getId(), extension.getName(), !out.contains(extension.getId())));
         }
      }
      return queues;
   }

   /** Takes calls from these call queues or not (queue id -> receives calls). */
   public synchronized boolean setCallQueueOpt(Map<String, Boolean> changes) {
      java.util.Set<String> out = callQueuesOptedOut.computeIfAbsent(com.belrozo.videobox.ptapp.AccountServer.getInstance().getSignedInEmail(), e -> new java.util.HashSet<>());
      for (Map.Entry<String, Boolean> change : changes.entrySet()) {
         if (change.getValue()) {
            out.remove(change.getKey());
         } else {
            out.add(change.getKey());
         }
      }
      return true;
   }

   /** Network side: a call to one of this user's call queues rings here while the user takes its calls; null otherwise. */
   public String raiseCallQueueCall(String queueId, String peerNumber, String peerName) {
      for (com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig queue : getCallQueues()) {
         if (queue.getUserCallQueueId().equals(queueId) && queue.getEnable()) {
            return raiseIncomingCall(peerNumber, peerName, false);
         }
      }
      return null;
   }
}
