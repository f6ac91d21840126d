package app.im.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.EmergencyNumberChecker;

import java.util.ArrayList;
import java.util.List;

import app.camera2.AppContext2;

/**
 * The app's one entry to the phone (SIP/PBX) engine: finds calls, dials, answers, holds and ends
 * them, keeps the call the UI shows as current, and opens the incoming-call screen when the engine
 * reports a new incoming call.
 */
public class SipCallManager {
   private static SipCallManager instance;

   /** The call the in-call UI shows; the engine's current call when not set. */
   public String currentCallId;
   /** The last error shown through showErrorDialog, as "title: message". */
   public String lastError;
   /** The call handed off to a room; its later room offers are not shown again. */
   public String ignoreHandoffCallId;
   /** A call waiting for the room detection it asked for. */
   public String pendingDetectOnTheMoveCallId;

   public final SIPCallEventListenerUI.a incomingCallListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public void OnNewCallGenerate(String callId, int type) {
         // A call ringing in from the network opens the incoming-call screen.
         CmmSIPCallItem item = getCallItem(callId);
         if (item != null && item.getCallStatus() == CmmSIPCallItem.STATUS_INCOMING) {
            app.sip.emergency.SipIncomeActivity.start(AppContext2.getContext(), callId);
         }
      }

      @Override
      public void OnCallTerminate(String callId, int reason) {
         if (callId != null && callId.equals(currentCallId)) {
            currentCallId = null;
         }
      }
   };

   public SipCallManager() {
      SIPCallEventListenerUI.getInstance().addListener(incomingCallListener);
   }

   public static synchronized SipCallManager getInstance() {
      if (instance == null) {
         instance = new SipCallManager();
      }
      return instance;
   }

   public static ISIPCallAPI getSipCallAPI() {
      return PTApp.getInstance().getSipCallAPI();
   }

   public CmmSIPCallItem getCallItem(String callId) {
      return getSipCallAPI().getCallItemByCallID(callId);
   }

   public boolean hasCall(String callId) {
      return !TextUtils.isEmpty(callId) && getCallItem(callId) != null;
   }

   public List<String> getCallIds() {
      return getSipCallAPI().getCallIds();
   }

   public String getCurrentCallId() {
      if (currentCallId != null && hasCall(currentCallId)) {
         return currentCallId;
      }
      return getSipCallAPI().currentCallId;
   }

   public void setCurrentCallId(String callId) {
      currentCallId = callId;
   }

   public CmmSIPCallItem getCurrentCallItem() {
      return getCallItem(getCurrentCallId());
   }

   /** True while a call is dialing, connected or on hold (a ringing incoming call does not count). */
   public boolean hasActiveCalls() {
      for (String id : getCallIds()) {
         CmmSIPCallItem item = getCallItem(id);
         if (item != null && item.getCallStatus() != CmmSIPCallItem.STATUS_INCOMING) {
            return true;
         }
      }
      return false;
   }

   /** True while the device's own (cellular) phone has a call off hook or ringing. */
   public static boolean isInPhoneCall() {
      Context context = AppContext2.getContext();
      if (context == null) {
         return false;
      }
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      try {
         return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
      } catch (SecurityException e) {
         return false;
      }
   }

   /** A call the engine knows only from a push, not yet on a registered line. */
   public boolean isCachedCall(String callId) {
      return !TextUtils.isEmpty(callId) && !hasCall(callId);
   }

   /** More than one call at once. */
   public static boolean isMultiLine() {
      return getSipCallAPI().getCallCount() > 1;
   }

   /** Dials a number (an emergency number as an emergency call); returns false when nothing was dialled. */
   public boolean callPeer(String number) {
      return callPeer(number, EmergencyNumberChecker.isEmergencyNumber(number));
   }

   /** Dials number; an emergency number (EmergencyNumberChecker) is dialled as an emergency call. */
   public boolean callPeer(String number, boolean emergency) {
      String callId = getSipCallAPI().callPeer(number, null, emergency);
      if (callId == null) {
         return false;
      }
      currentCallId = callId;
      return true;
   }

   public boolean acceptCall(String callId) {
      boolean accepted = getSipCallAPI().acceptCall(callId);
      if (accepted) {
         currentCallId = callId;
      }
      return accepted;
   }

   public boolean declineCall(String callId) {
      return getSipCallAPI().declineCall(callId);
   }

   public boolean hangupCall(String callId) {
      return getSipCallAPI().hangupCall(callId);
   }

   public boolean holdCall(String callId) {
      return getSipCallAPI().holdCall(callId);
   }

   public boolean resumeCall(String callId) {
      boolean resumed = getSipCallAPI().resumeCall(callId);
      if (resumed) {
         currentCallId = callId;
      }
      return resumed;
   }

   public static void addListener(SIPCallEventListenerUI.a listener) {
      SIPCallEventListenerUI.getInstance().addListener(listener);
   }

   public static void removeListener(SIPCallEventListenerUI.a listener) {
      SIPCallEventListenerUI.getInstance().removeListener(listener);
   }

   /** The caller's name, or the formatted number when the engine knows no name. */
   public String getCallDisplayName(CmmSIPCallItem item) {
      return item == null ? "" : item.getPeerDisplayName();
   }

   public long getCallDurationSeconds(CmmSIPCallItem item) {
      return item == null ? 0 : item.getCallElapsedTime();
   }

   /** Shows the error dialog over the front screen (ErrorDialogTask, posted to the main thread). */
   public void showErrorDialog(String title, String message) {
      lastError = title + ": " + message;
      new Handler(Looper.getMainLooper()).post(new ErrorDialogTask(this, title, message, 0));
   }

   /** Phone calls can be made: the PBX line is registered. */
   public static boolean isSipCallEnabled() {
      return getSipCallAPI().registered;
   }

   /** SMS is turned off for this user by the PBX. */
   public boolean isSmsRestricted() {
      return !getSipCallAPI().smsEnabled;
   }

   /** Days the PBX keeps call history, recordings and voicemail. */
   public int getCallHistoryRetentionDays() {
      return getSipCallAPI().retentionDays;
   }

   /** Whether the account's policy locks call recordings (they cannot be played). */
   public static boolean isRecordingLocked() {
      return getSipCallAPI().recordingLocked;
   }

   /** Drops a current-call choice whose call is gone, so the engine's current call is used. */
   public void refreshCallState() {
      if (currentCallId != null && !hasCall(currentCallId)) {
         currentCallId = null;
      }
   }

   public boolean isCallHeld(String callId) {
      CmmSIPCallItem item = getCallItem(callId);
      return item != null && item.isOnHold();
   }

   public boolean holdCurrentCall() {
      return holdCall(getCurrentCallId());
   }

   /** Ends every call, ringing ones included. */
   public void hangupAllCalls() {
      for (String id : getCallIds()) {
         hangupCall(id);
      }
   }

   /** The caller of a pushed call: its name, else its number. */
   public static String getCallDisplayName(CallInfo2 info) {
      if (info == null) {
         return "";
      }
      String name = info.getFromName();
      return TextUtils.isEmpty(name) ? (info.getFrom() == null ? "" : info.getFrom().trim()) : name.trim();
   }

   public void showToast(String message) {
      showToast(message, -1, false, Gravity.BOTTOM, 0);
   }

   public void showErrorToast(String message) {
      showToast(message, -1, true, Gravity.BOTTOM, 0);
   }

   /**
    * A tip over the front screen (TipsTask, posted to the main thread): duration as a Snackbar's
    * (-1 short, or milliseconds), gravity TOP or BOTTOM, offset from that edge.
    */
   public void showToast(String message, int duration, boolean isError, int gravity, int offset) {
      if (!TextUtils.isEmpty(message)) {
         new Handler(Looper.getMainLooper()).post(new TipsTask(this, offset, gravity, isError, message, duration));
      }
   }

   /** The call this user monitors under this monitor id, or null. */
   public CmmSIPCallItem getCallItemByMonitorId(String monitorId) {
      ISIPCallAPI api = getSipCallAPI();
      return TextUtils.isEmpty(monitorId) || api.a == 0 ? null : api.getCallItemByHandle(api.getCallItemByMonitorIDImpl(api.a, monitorId));
   }

   /** This user takes part in the current call and it is an emergency call (listening in). */
   public boolean isListening() {
      CmmSIPCallItem item = getCurrentCallItem();
      return item != null && item.isEmergencyCall() && item.isInCall();
   }

   /** The call (the current one for an empty id) is still ringing or being dialled. */
   public boolean isBusy(String callId) {
      CmmSIPCallItem item = getCallItem(TextUtils.isEmpty(callId) ? getCurrentCallId() : callId);
      return item != null && (item.getCallStatus() == CmmSIPCallItem.STATUS_INCOMING || item.getCallStatus() == CmmSIPCallItem.STATUS_DIALING);
   }

   /** Before a call becomes a meeting: any other meeting being started from a call stops. */
   public static void prepareCallMeeting() {
      ISIPCallAPI api = getSipCallAPI();
      if (api != null && api.meetingCallId != null) {
         api.stopCurrentMeetImpl(api.a);
      }
   }

   public static boolean startCallMeeting(String callId, long meetingNumber, String password) {
      ISIPCallAPI api = getSipCallAPI();
      return api != null && api.startCallMeeting(callId, meetingNumber, password);
   }

   /** Runs the call-state refresh that was put off until the UI thread was free. */
   public static void onDeferredUpdate() {
      getInstance().refreshCallState();
   }

   /** True while this user is in a meeting. */
   public static boolean isInMeeting() {
      return AppContext2.getInstance().isMeetingActive();
   }

   /** Whether the main side's screens are in front (the meeting's are not); set by the main/meeting messages. */
   public boolean ptInFront = true;

   public void setPTInFront(boolean inFront) {
      ptInFront = inFront;
   }

   /** After a meeting ended: the calls that waited for it are looked at again, once the main thread is free. */
   public static void checkPendingCalls() {
      new Handler(Looper.getMainLooper()).post(new DeferredUpdateTask(getInstance()));
   }

   /** The call's sound can be moved (a call is connected or on hold). */
   public boolean canSwitchAudioOutput() {
      CmmSIPCallItem item = getCurrentCallItem();
      return item != null && (item.isInCall() || item.isOnHold());
   }

   /** The call has been turned into a meeting. */
   public static boolean isMeetingCall(CmmSIPCallItem item) {
      return item != null && item.callId.equals(getSipCallAPI().meetingCallId);
   }

   /** Merging needs a second call going on. */
   public boolean isMergeDisabled() {
      return getCallIds().size() < 2;
   }

   /** The call hosts calls merged into it. */
   public boolean isConferenceCall(CmmSIPCallItem item) {
      return item != null && item.b();
   }

   /** The far end of the call asked to move it into a meeting. */
   public boolean hasMeetingRequest(String callId) {
      return !TextUtils.isEmpty(callId) && getSipCallAPI().meetingRequests.contains(callId);
   }

   /** The call this one is related to (its merge partner); none for a conference host. */
   public CmmSIPCallItem getRelatedCall(CmmSIPCallItem item, boolean isConference) {
      return item == null || isConference ? null : getCallItem(item.relatedLocalCallId);
   }

   /** The other calls of this user that the call could be merged with (not held by the far end). */
   public List<String> getOtherRelatedCallIds(String callId) {
      List<String> ids = new ArrayList<>();
      for (String id : getCallIds()) {
         CmmSIPCallItem item = getCallItem(id);
         if (!id.equals(callId) && item != null && !item.i() && item.getCallStatus() != CmmSIPCallItem.STATUS_INCOMING) {
            ids.add(id);
         }
      }
      return ids;
   }

   /** The far-end numbers of the calls the call could be merged with. */
   public List<String> getRelatedBuddies(String callId) {
      List<String> numbers = new ArrayList<>();
      for (String id : getOtherRelatedCallIds(callId)) {
         numbers.add(getCallItem(id).getPeerNumber());
      }
      return numbers;
   }

   /** Takes a call on a shared line (ringing, or held by another user) onto this user's phone. */
   public boolean pickUpCall(String lineCallId) {
      String callId = getSipCallAPI().pickUpLineCall(lineCallId);
      if (callId != null) {
         currentCallId = callId;
      }
      return callId != null;
   }

   /** Merges a held call into the call given first. */
   public boolean mergeCall(String hostCallId, String memberCallId) {
      return getSipCallAPI().mergeCalls(hostCallId, memberCallId);
   }

   /** The call has been moved into a meeting. */
   public boolean isInMeeting(String callId) {
      return isMeetingCall(getCallItem(callId));
   }

   /** Ends the current call (before taking another call when the current one is monitored). */
   public boolean hangupCurrentCall() {
      return hangupCall(getCurrentCallId());
   }

   /** Opens the phone's keypad page (the PBX pages on their first page). */
   public void openFastDial() {
      android.content.Intent intent = new android.content.Intent(AppContext2.getContext(), com.belrozo.videobox.SimpleActivity.class);
      intent.putExtra(com.belrozo.videobox.SimpleActivity.EXTRA_FRAGMENT_CLASS, app.sip.emergency.SharedLineFragment.class.getName());
      intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
      AppContext2.getContext().startActivity(intent);
   }

   /** Of the given calls, those on hold (the ones a call can be merged with). */
   public List<String> filterCalls(List<String> callIds) {
      List<String> held = new ArrayList<>();
      for (String id : callIds) {
         if (isCallHeld(id)) {
            held.add(id);
         }
      }
      return held;
   }

   /** The calls this user takes part in as a monitoring supervisor. */
   public List<String> getMonitoredCallKeys() {
      List<String> ids = new ArrayList<>();
      for (String id : getCallIds()) {
         CmmSIPCallItem item = getCallItem(id);
         if (item != null && item.l() != null) {
            ids.add(id);
         }
      }
      return ids;
   }

   /** The name shown for another party of a call: its name, else its number. */
   public String getMemberDisplayName(com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPCallRemoteMemberProto member) {
      return TextUtils.isEmpty(member.getDisplayName()) ? member.getNumber() : member.getDisplayName();
   }

   /** This user's number: that of the first line that has one (the call's own line is not looked up). */
   public String getSelfNumber(Context context, CmmSIPCallItem item) {
      com.belrozo.videobox.sip.server.ISIPLineMgrAPI lineMgr = com.belrozo.videobox.sip.server.ISIPLineMgrAPI.getInstance();
      for (com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPLine line : lineMgr.mySelf.getLineList()) {
         if (!TextUtils.isEmpty(line.getOwnerNumber())) {
            return line.getOwnerNumber();
         }
      }
      return "";
   }

   /** The current call is on a shared line (picked up from, or ringing on, a line call). */
   public boolean isSharedLineActive() {
      String callId = getCurrentCallId();
      if (TextUtils.isEmpty(callId)) {
         return false;
      }
      for (com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPLineCallItem lineCall : com.belrozo.videobox.sip.server.ISIPLineMgrAPI.getInstance().lineCalls.values()) {
         if (callId.equals(lineCall.getRelatedLocalCallID())) {
            return true;
         }
      }
      return false;
   }

   /** Moves the call into a new meeting of this user (the call is recorded as turned into it). */
   public static boolean startMeeting(CmmSIPCallItem item) {
      if (item == null) {
         return false;
      }
      long number = 100000000L + Math.abs(item.getCallID().hashCode() % 900000000L);
      if (!startCallMeeting(item.getCallID(), number, "")) {
         return false;
      }
      return new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting(number, String.valueOf(number))
            .startConfrence(AppContext2.getContext()) == 0;
   }

   /** Joins the meeting that the call was moved into. */
   public void confirmJoinMeeting(String callId) {
      ISIPCallAPI api = getSipCallAPI();
      if (isInMeeting(callId) && api.meetingNumber > 0) {
         new com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById(api.meetingNumber,
               PTApp.getInstance().getMyName(), null, null, false, false).startConfrence(AppContext2.getContext());
      }
   }

   /** A meeting runs in the conference process. */
   public boolean isConfProcessRunning() {
      return AppContext2.getInstance().isConfProcessRunning();
   }

   // Stops the phone's ringing before a call is placed from a chat.
   public static void stopRingtone() {
      app.client.main.phone.SipRingtoneManager.getInstance().stopRingtone();
   }
}
