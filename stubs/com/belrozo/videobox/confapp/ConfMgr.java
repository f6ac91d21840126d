// Stand-in for the native meeting engine (ConfMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

public class ConfMgr extends conf.inst.BaseConfInst {
   public ConfMgr(int confinstType) {
      super(confinstType);
   }

   @Override
   public String getTag() {
      return "ConfMgr";
   }
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public boolean agreeArchivingDisclaimer() {
      return (Boolean) values.getOrDefault("agreeArchivingDisclaimer", false);
   }
   public boolean agreeJoinWebinarDisclaimer(boolean a0) {
      return (Boolean) values.getOrDefault("agreeJoinWebinarDisclaimer", false);
   }
   public boolean agreeLiveStreamDisclaimer(boolean a0) {
      return (Boolean) values.getOrDefault("agreeLiveStreamDisclaimer", false);
   }
   public boolean agreeNDIBroadcastDisclaimer(boolean a0) {
      return (Boolean) values.getOrDefault("agreeNDIBroadcastDisclaimer", false);
   }
   public void approveStartLiveTranscript(boolean a0) {
      calls.add("approveStartLiveTranscript");
      values.put("liveTranscriptOn", a0);
   }
   public void changeAttendeeNamebyJID(String a0, String a1) {
      calls.add("changeAttendeeNamebyJID");
      com.belrozo.videobox.confapp.qa.ZoomQABuddy attendee = getQAComponent() == null ? null : getQAComponent().getBuddyByID(a1);
      if (attendee != null) {
         attendee.values.put("name", a0);
      }
   }
   public void changeUserNameByID(String a0, long a1) {
      CmmUser user = users.get(a1);
      if (user != null) {
         user.values.put("screenName", a0);
         postUserEvent(2, a1);
      }
   }
   public void confirmChangeWebinarRole(boolean a0) {
      calls.add("confirmChangeWebinarRole");
      CmmUser me = getMyself();
      if (a0 && me != null && me.isViewOnlyUser()) {
         // I join as panelist: no longer a view-only attendee
         values.put("viewOnlyMeeting", false);
         me.values.put("viewOnlyUser", false);
      }
   }
   public void deleteChatMessage(String a0) {
      chatMessages.remove(getChatMessageItemByID(a0));
   }
   public boolean disabledAttendeeUnmuteSelf() {
      return (Boolean) values.getOrDefault("disabledAttendeeUnmuteSelf", false);
   }
   public void endConference() {
      calls.add("endConference");
      endMeetingState();
   }
   public CmmAttentionTrackMgr getAttentionTrackAPI() {
      return (CmmAttentionTrackMgr) values.get("attentionTrackAPI");
   }
   public BOMgr getBOMgr() {
      // the engine keeps one breakout manager for the meeting in progress
      if (isConfConnected() && !values.containsKey("bOMgr")) {
         values.put("bOMgr", new BOMgr());
      }
      return (BOMgr) values.get("bOMgr");
   }
   public String getBindPhoneUrlForRealNameAuth() {
      Object v = values.get("bindPhoneUrlForRealNameAuth");
      return v == null ? null : (String) v;
   }
   public ConfChatMessage getChatMessageItemByID(String a0) {
      for (ConfChatMessage msg : chatMessages) {
         if (msg.getMsgID().equals(a0)) {
            return msg;
         }
      }
      return null;
   }
   public List<CmmUser> getClientOnHoldUserList() {
      // the others kept in the waiting room (silent mode), in the order they came
      List<CmmUser> onHold = new ArrayList<>();
      for (CmmUser user : users.values()) {
         if (user.getNodeId() != myNodeId && user.inSilentMode()) {
            onHold.add(user);
         }
      }
      return onHold;
   }
   public int getClientWithoutOnHoldUserCount(boolean a0) {
      return users.size();
   }
   public CmmConfAppMgr getConfAppMgr() {
      return (CmmConfAppMgr) values.get("confAppMgr");
   }
   public CmmConfContext getConfContext() {
      return confStatus == 0 ? leavingContext : confContext;
   }
   public int getConfStatus() {
      return confStatus;
   }
   public String getE2EMeetingSecurityCode() {
      Object v = values.get("e2EMeetingSecurityCode");
      return v == null ? null : (String) v;
   }
   public int getE2EMeetingSecurityCodePassedSeconds() {
      Object v = values.get("e2EMeetingSecurityCodePassedSeconds");
      return v == null ? 0 : (Integer) v;
   }
   private static ConfMgr instance;
   public static synchronized ConfMgr getInstance() {
      if (instance == null) instance = new ConfMgr(1);
      return instance;
   }
   public InterpretationMgr getInterpretationObj() {
      return (InterpretationMgr) values.get("interpretationObj");
   }
   public int getLastNetworkErrorCode() {
      Object v = values.get("lastNetworkErrorCode");
      return v == null ? 0 : (Integer) v;
   }
   public CmmUser getMasterUserById(long a0) {
      return users.get(a0);
   }
   public String getMeetingTopic() {
      return confContext.getMeetingTopic();
   }
   public CmmUser getMyself() {
      return users.get(myNodeId);
   }
   public int getPTLoginType() {
      Object v = values.get("pTLoginType");
      return v == null ? 0 : (Integer) v;
   }
   public PollingMgr getPollObj() {
      return (PollingMgr) values.get("pollObj");
   }
   public int getPureCallinUserCount() {
      Object v = values.get("pureCallinUserCount");
      return v == null ? 0 : (Integer) v;
   }
   public ZoomQAComponent getQAComponent() {
      return confStatus == 0 ? null : qaComponent;
   }
   public ZoomRaiseHandInWebinar getRaiseHandAPIObj() {
      if (confStatus == 0) {
         return null;
      }
      ZoomRaiseHandInWebinar hands = (ZoomRaiseHandInWebinar) values.get("raiseHandAPIObj");
      if (hands == null) {
         hands = new ZoomRaiseHandInWebinar();
         values.put("raiseHandAPIObj", hands);
      }
      return hands;
   }
   public RecordMgr getRecordMgr() {
      if (confStatus == 0) {
         return null;
      }
      // one recording per meeting: a new meeting starts with none
      RecordMgr mgr = (RecordMgr) values.get("recordMgr");
      if (mgr == null) {
         mgr = new RecordMgr();
         values.put("recordMgr", mgr);
      }
      return mgr;
   }
   public String getSignUpUrlForRealNameAuth() {
      Object v = values.get("signUpUrlForRealNameAuth");
      return v == null ? null : (String) v;
   }
   public boolean getUnencryptedAttendees(ArrayList<Long> a0, ArrayList<Long> a1, ArrayList<Long> a2) {
      return (Boolean) values.getOrDefault("unencryptedAttendees", false);
   }
   public int getUnencryptedExceptionCount() {
      Object v = values.get("unencryptedExceptionCount");
      return v == null ? 0 : (Integer) v;
   }
   /** The users on an unencrypted connection: other users (none here), web clients, phones. */
   public boolean getUnencryptedUsers(ArrayList<Long> a0, ArrayList<Long> a1, ArrayList<Long> a2) {
      for (CmmUser user : users.values()) {
         Object via = user.values.get("unencryptedVia");
         if (via != null) {
            (via.equals("web") ? a1 : a2).add(user.getNodeId());
         }
      }
      return !a1.isEmpty() || !a2.isEmpty();
   }
   public String[] getUnreadChatMessagesByUser(long a0, boolean a1) {
      return (String[]) values.get("unreadChatMessagesByUser");
   }
   public CmmUser getUserById(long a0) {
      return users.get(a0);
   }
   /** The meeting user behind a Q&A sender (a user's Q&A JID is their GUID here). */
   public CmmUser getUserByQAAttendeeJID(String a0) {
      for (CmmUser user : users.values()) {
         if (a0 != null && a0.equals(user.getUserGUID())) {
            return user;
         }
      }
      return null;
   }
   public int getUserCount(boolean a0) {
      return users.size();
   }
   public int getVideoUserCount() {
      int n = 0;
      for (CmmUser user : users.values()) {
         if (user.getVideoStatusObj().getIsSending()) {
            n++;
         }
      }
      return n;
   }
   public int getViewOnlyTelephonyUserCount() {
      Object v = values.get("viewOnlyTelephonyUserCount");
      return v == null ? 0 : (Integer) v;
   }
   public int getViewOnlyUserCount() {
      Object v = values.get("viewOnlyUserCount");
      return v == null ? 0 : (Integer) v;
   }
   public boolean handleConfCmd(int a0) {
      calls.add("handleConfCmd " + a0);
      if (confStatus != 13) {
         return false;
      }
      if (a0 == 54) {
         // leave keeping phone audio
         endMeetingState();
      } else if (a0 == 116 && getConfStatusObj() != null && getConfStatusObj().isInPracticeSession()) {
         // the host starts the webinar: the practice session ends, and the command's result is reported
         getConfStatusObj().values.put("inPracticeSession", false);
         postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
               new com.belrozo.videobox.conference.model.data.CmdResult(116, 0)));
      } else if (a0 == 71) {
         // end the account's other meeting: this one goes on
         com.belrozo.videobox.ptapp.MeetingServer.getInstance().endMeetingElsewhere();
      } else if (a0 == 61) {
         changeWebinarRole();
      } else if (a0 == 91 || a0 == 92) {
         // attendees may / may not unmute themselves
         values.put("disabledAttendeeUnmuteSelf", a0 == 92);
      } else if (a0 == 123 || a0 == 124) {
         // participants may chat again (as they could before) / may chat with no one (privilege 4)
         CmmConfStatus status = getConfStatusObj();
         if (status != null && a0 == 124) {
            status.changeAttendeeChatPriviledge(4);
         } else if (status != null && status.getAttendeeChatPriviledge() == 4) {
            status.changeAttendeeChatPriviledge(1);
         }
      }
      return true;
   }
   public boolean handleUserCmd(int a0, long a1) {
      calls.add("handleUserCmd " + a0 + " " + a1);
      if (a0 == 30 || a0 == 31) {
         return letAttendeeTalk(a1, a0 == 30);
      }
      CmmUser me = getMyself();
      CmmUser user = a1 == 0 ? me : users.get(a1);
      if (confStatus != 13 || user == null) {
         return false;
      }
      switch (a0) {
         case 53: // mute a user
            user.getAudioStatusObj().values.put("isMuted", true);
            return true;
         case 54: // ask a user to unmute
         case 57: // unmute myself
            if (user != me && !me.isHostCoHost()) {
               return false;
            }
            if (user == me && !me.isHostCoHost() && disabledAttendeeUnmuteSelf()) {
               return false;
            }
            if (user.isViewOnlyUser() && !user.isViewOnlyUserCanTalk()) {
               return false; // a webinar's view-only attendee only listens
            }
            user.getAudioStatusObj().values.put("isMuted", false);
            return true;
         case 55: // mute all but myself
            for (CmmUser u : users.values()) {
               if (u != me) {
                  u.getAudioStatusObj().values.put("isMuted", true);
               }
            }
            return true;
         case 41: // raise hand
            user.values.put("raiseHandState", true);
            user.values.put("raiseHandTimestamp", System.currentTimeMillis());
            return true;
         case 42: // lower hand
            user.values.put("raiseHandState", false);
            return true;
         case 34: // make host
            if (!me.isHost()) {
               return false;
            }
            me.values.put("host", false);
            user.values.put("host", true);
            return true;
         case 35: // allow to record
         case 36:
            user.values.put("canRecord", a0 == 35);
            return true;
         case 37: // allow to pin several videos
         case 38:
            user.values.put("canPinMultipleVideo", a0 == 37);
            return true;
         case 47: // into the waiting room (silent mode)
         case 48: // admitted
         case 49:
            if (user.inSilentMode() != (a0 == 47)) {
               // to the waiting room the user leaves the meeting; admitted, joins it
               postUserEvent(a0 == 47 ? 1 : 0, user.getNodeId());
            }
            user.values.put("inSilentMode", a0 == 47);
            return true;
         case 32: // remove from the meeting
            if (user == me) {
               return false;
            }
            users.remove(user.getNodeId());
            postUserEvent(1, user.getNodeId());
            return true;
         case 89: // share my pronouns / stop sharing them
         case 90:
            user.values.put("pronouns", a0 == 89 ? confContext.getMyPronouns() : "");
            return true;
         default:
            return true;
      }
   }
   public boolean hasUnencryptedData() {
      return (Boolean) values.getOrDefault("hasUnencryptedData", false);
   }
   public boolean isAllowAttendeeChat() {
      return getConfStatusObj() == null || getConfStatusObj().getAttendeeChatPriviledge() != 4;
   }
   public boolean isConfConnected() {
      return confStatus == 13;
   }
   public boolean isJoinWithOutAudio() {
      return (Boolean) values.getOrDefault("joinWithOutAudio", false);
   }
   public boolean isNeedReportProblem() {
      return (Boolean) values.getOrDefault("needReportProblem", false);
   }
   public boolean isPlayChimeOn() {
      return (Boolean) values.getOrDefault("playChimeOn", false);
   }
   public boolean isPutOnHoldOnEntryOn() {
      return (Boolean) values.getOrDefault("putOnHoldOnEntryOn", false);
   }
   public boolean isUserOriginalorAltHost(String a0) {
      return (Boolean) values.getOrDefault("userOriginalorAltHost", false);
   }
   public boolean isViewOnlyClientOnMMR() {
      return (Boolean) values.getOrDefault("viewOnlyClientOnMMR", false);
   }
   public boolean isViewOnlyMeeting() {
      return (Boolean) values.getOrDefault("viewOnlyMeeting", false);
   }
   public void leaveConference() {
      calls.add("leaveConference");
      leaveMeeting();
   }
   /**
    * The join waits while the main side signs in: the meeting screen closes under the sign-in screen, and the meeting
    * screen that comes back (signed in, from the home screen) asks to register again, or signed out, to register or sign in.
    */
   public void loginToJoinMeeting() {
      com.belrozo.videobox.ptapp.PTApp.getInstance().setNeedToReturnToMeetingOnResume(true);
      com.belrozo.videobox.util.LoginUtil.showLoginUI(app.camera2.AppContext2.getContext(), false);
      if (us.zoom.androidlib.app.ZMActivity.getFrontActivity() instanceof com.belrozo.videobox.ConfActivity) {
         us.zoom.androidlib.app.ZMActivity.getFrontActivity().finish();
      }
      org.json.JSONObject meeting = com.belrozo.videobox.ptapp.MeetingServer.getInstance().getMeeting(getConfContext().getConfNumber());
      askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmWebinarRegisterParm(meeting != null && meeting.optBoolean("needApproval")));
   }
   public void mmrMonitorLog(String a0, String a1) {
      calls.add("mmrMonitorLog");
   }
   public void notifyConfLeaveReason(String a0, boolean a1) {
   }
   public void notifyConfLeaveReason(String a0, boolean a1, boolean a2) {
   }
   public void onUserConfirmToJoin(boolean a0, String a1) {
      calls.add("onUserConfirmToJoin");
      meetingInfoAnswered("", a1);
   }
   public void onUserConfirmUnreliableVanityURL(boolean a0) {
      calls.add("onUserConfirmUnreliableVanityURL");
      // true: the user does not join through the unverified link
      if (a0) {
         leaveConference();
      }
   }
   public void onUserInputPassword(String a0, String a1, boolean a2) {
      calls.add("onUserInputPassword");
      meetingInfoAnswered(a0, a1);
   }
   public boolean sendChatMessageTo(long a0, String a1, int a2) {
      CmmUser me = getMyself();
      if (me == null || a1 == null || a1.isEmpty() || (a0 != 0 && !users.containsKey(a0)) || (a0 == 0 && me.isViewOnlyUser())) {
         return false; // a webinar's view-only attendee sends no chat to everyone
      }
      CmmUser to = users.get(a0);
      ConfChatMessage msg = new ConfChatMessage();
      msg.values.put("msgID", String.valueOf(chatMessages.size() + 1));
      msg.values.put("senderID", me.getNodeId());
      msg.values.put("senderDisplayName", me.getScreenName());
      msg.values.put("receiverID", a0);
      msg.values.put("receiverDisplayName", to == null ? null : to.getScreenName());
      msg.values.put("content", a1);
      msg.values.put("msgType", a2);
      chatMessages.add(msg);
      return true;
   }
   public void sendStartLiveTranscriptRequest(boolean a0) {
      // the host sees one more pending request; anonymous ones carry no name
      calls.add("sendStartLiveTranscriptRequest");
      values.put("liveTranscriptRequestAnonymous", a0);
      values.put("liveTranscriptRequests", (Integer) values.getOrDefault("liveTranscriptRequests", 0) + 1);
   }
   public void setAndroidNetworkType(int a0, int a1) {
      values.put("androidNetworkType", a0);
   }
   public boolean setMeetingTopic(String a0) {
      CmmUser me = getMyself();
      if (a0 == null || a0.trim().isEmpty() || me == null || !me.isHostCoHost()) {
         return false;
      }
      confContext.values.put("meetingTopic", a0);
      return true;
   }
   public void setPlayChimeOnOff(boolean a0) {
      values.put("playChimeOn", a0);
   }
   public void suspendMeeting(long a0) {
      for (CmmUser user : users.values()) {
         user.getAudioStatusObj().values.put("isMuted", true);
         user.getVideoStatusObj().values.put("isSending", false);
      }
   }
   public void unbindTelephoneUser(long a0) {
      calls.add("unbindTelephoneUser");
      // a participant on phone audio (type 1) loses it; the phone line stays as a participant of its own
      CmmUser user = users.get(a0);
      if (user != null && user.getAudioStatusObj().getAudiotype() == 1L) {
         user.getAudioStatusObj().values.put("audiotype", 2L);
         CmmUser phone = addUser(user.getScreenName());
         phone.getAudioStatusObj().values.put("audiotype", 1L);
      }
   }
   /** The meeting's host key (the service's "hostKey" of the meeting) is the one given. */
   public boolean verifyHostKey(String a0) {
      if (a0 == null || !a0.equals(values.get("hostKey"))) {
         return false;
      }
      // the meeting's host key makes me the host
      for (CmmUser user : users.values()) {
         user.values.put("host", user == getMyself());
      }
      return true;
   }

   // Meeting state of the stand-in: the users by node id, the chat and Q&A of this meeting.
   public final CmmConfContext confContext = new CmmConfContext();
   public final LinkedHashMap<Long, CmmUser> users = new LinkedHashMap<>();
   public final ArrayList<ConfChatMessage> chatMessages = new ArrayList<>();
   public final ZoomQAComponent qaComponent = new ZoomQAComponent();
   private int confStatus;
   private long myNodeId;
   private long nextNodeId = 16778240L;

   /** Enters a meeting as the engine does once the join succeeded: myself is the first user. */
   public CmmUser joinMeeting(long meetingNumber, String topic, String myName, boolean asHost) {
      endMeetingState();
      calls.clear();
      confContext.values.put("confNumber", meetingNumber);
      confContext.values.put("meetingTopic", topic);
      confStatus = 13;
      // the engine reports the join (status 13), then the meeting's users ready (15), the way the native side does,
      // on the main thread; the users in are reported as joined after them
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CONF_STATUS_CHANGED, 13));
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CONF_STATUS_CHANGED, 15));
      if (myName == null) {
         // a join without a name shows the signed-in account's name, or none
         String account = com.belrozo.videobox.ptapp.PTApp.getInstance().getMyName();
         myName = account == null ? "" : account;
      }
      CmmUser me = addUser(myName);
      myNodeId = me.getNodeId();
      me.values.put("host", asHost);
      // who starts the meeting as host is its original host (the one who may edit the topic)
      confContext.values.put("orginalHost", asHost);
      qaComponent.values.put("myJID", me.getUserGUID());
      // what the meeting service knows of this number; a number it does not know is a meeting I start
      com.belrozo.videobox.ptapp.MeetingServer server = com.belrozo.videobox.ptapp.MeetingServer.getInstance();
      org.json.JSONObject meeting = server.getMeeting(meetingNumber);
      if (meeting == null && asHost) {
         String account = com.belrozo.videobox.ptapp.PTApp.getInstance().getMyName();
         meeting = server.createMeeting(meetingNumber, topic, account != null ? account : myName);
      }
      if (meeting != null) {
         enterMeetingOfServer(server, meeting, asHost);
      }
      if (meeting != null && meeting.optBoolean("realNameCheck")) {
         // the meeting admits only users whose real name is verified: the engine asks for it, with the meeting's verification page
         values.put("bindPhoneUrlForRealNameAuth", meeting.optString("verifyPage"));
         askOnMeetingScreen(app.conf.message.ConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO);
      }
      askAtJoin(server, meeting);
      if (meeting != null && !asHost && meeting.optBoolean("registration")) {
         askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmWebinarRegisterParm(meeting.optBoolean("needApproval")));
      }
      return me;
   }

   /** The meeting's state as the service holds it: topic, passcode, item, kind, people in, call-in. */
   private void enterMeetingOfServer(com.belrozo.videobox.ptapp.MeetingServer server, org.json.JSONObject meeting, boolean asHost) {
      String kind = meeting.optString("kind");
      com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto item = server.meetingItem(meeting);
      if (getMeetingTopic() == null || getMeetingTopic().isEmpty()) {
         confContext.values.put("meetingTopic", item.getTopic());
      }
      confContext.values.put("meetingItem", item);
      confContext.values.put("meetingId", item.getId());
      confContext.values.put("rawMeetingPassword", item.getPassword());
      confContext.values.put("meetingSupportInvite", true);
      // the host's key, which lets a participant claim the host role
      values.put("hostKey", meeting.optString("hostKey", null));
      confContext.values.put("webinar", kind.equals("webinar"));
      confContext.values.put("mMRSupportViewOnlyClient", kind.equals("webinar")); // the host may let a webinar's attendees talk
      if (kind.equals("webinar") && meeting.optBoolean("practiceSession") && getConfStatusObj() != null) {
         // the webinar opens in its practice session: its host and panelists only, until the host starts it (cmd 116)
         confContext.values.put("practiceSessionFeatureOn", true);
         getConfStatusObj().values.put("inPracticeSession", true);
      }
      confContext.values.put("e2EEncMeeting", kind.equals("e2ee"));
      // a meeting whose host forces a virtual background, which I have not added (0x100): the engine refuses my video
      confContext.values.put("disableSendVideoReason", meeting.optBoolean("forceBackground") ? 0x100 : 0);
      confContext.values.put("supportCallIn", !item.getCallinCountryCodesList().isEmpty());
      confContext.values.put("bindTelephoneUserEnable", !item.getCallinCountryCodesList().isEmpty()); // a caller's phone may be merged
      org.json.JSONObject account = server.currentAccount();
      account = account != null ? account : server.getAccount("*");
      confContext.values.put("leaveAssignNewHostEnabled", account != null && account.optBoolean("leaveAssignNewHost"));
      org.json.JSONObject notice = account == null ? null : account.optJSONObject("recordingDisclaimer");
      if (notice != null) {
         // the account's notice that a host confirms before a recording starts
         confContext.values.put("needPromptStartRecordingDisclaimer", true);
         confContext.values.put("startRecordingDisclaimer", new CustomizeInfo(notice.optString("title"), notice.optString("description")));
      }
      if (kind.equals("waitingRoom") && !asHost) {
         // the host lets me in from the waiting room; until then I may chat with the host there
         confContext.values.put("inSilentMode", true);
         confContext.values.put("mMRSupportWaitingRoomMsg", true);
         getMyself().values.put("inSilentMode", true);
      }
      org.json.JSONArray people = meeting.optJSONArray("people");
      String signedIn = com.belrozo.videobox.ptapp.AccountServer.getInstance().getSignedInEmail();
      for (int i = 0; people != null && i < people.length(); i++) {
         if (asHost && people.optString(i).equals(meeting.optString("host")) && meeting.optString("hostEmail").equalsIgnoreCase(signedIn)) {
            continue; // the host's account starts it: the data's host is myself
         }
         CmmUser user = addUser(people.optString(i));
         // the meeting's host is in as host unless I start it
         user.values.put("host", !asHost && people.optString(i).equals(meeting.optString("host")));
         if (String.valueOf(meeting.optJSONArray("noAudio")).contains(org.json.JSONObject.quote(people.optString(i)))) {
            // in by computer, with video but no audio: a phone caller's audio may be merged with it
            user.values.put("noAudioClientUser", true);
            user.getAudioStatusObj().values.put("audiotype", 2L);
         }
      }
      markUnencrypted(meeting.optJSONObject("unencrypted"));
      if (meeting.optBoolean("autoRecord")) {
         // the meeting records to the cloud from its start: I start it as its host, or its host in it has
         // (one waiting to be let in is not in the meeting yet)
         if (asHost) getRecordMgr().startCMR();
         else if (!kind.equals("waitingRoom") && people != null && people.toString().contains(org.json.JSONObject.quote(meeting.optString("host")))) {
            getRecordMgr().startedByHost();
         }
      }
      if (meeting.optBoolean("liveStream") && getConfStatusObj() != null) {
         // the meeting is streamed live; a participant is told so
         getConfStatusObj().values.put("liveOn", true);
         confContext.values.put("needPromptLiveStreamDisclaimer", !asHost);
      }
      // a webinar's attendees are in its Q&A list, not among the panelists
      org.json.JSONArray attendees = meeting.optJSONArray("attendees");
      for (int i = 0; attendees != null && i < attendees.length(); i++) {
         qaComponent.addAttendee(attendees.optString(i));
      }
      CmmUser me = getMyself();
      org.json.JSONArray panelists = meeting.optJSONArray("panelists");
      String email = com.belrozo.videobox.ptapp.AccountServer.getInstance().getSignedInEmail();
      if (kind.equals("webinar") && !asHost && (panelists == null || email == null
            || !panelists.toString().toLowerCase(Locale.ROOT).contains(org.json.JSONObject.quote(email.toLowerCase(Locale.ROOT))))) {
         // neither its host nor one of its panelists (the accounts the service lists): I join view-only, as one of its attendees
         values.put("viewOnlyMeeting", true);
         me.values.put("viewOnlyUser", true);
         qaComponent.addAttendee(me.getScreenName());
      }
      if (kind.equals("e2ee")) {
         // the security code everyone in sees: 40 digits of the meeting's key (its number, passcode and who is in)
         values.put("e2EMeetingSecurityCode", securityCode(item.getMeetingNumber() + ":" + item.getPassword() + ":" + users.keySet()));
      }
   }

   private static String securityCode(String key) {
      try {
         byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
         return String.format("%077d", new java.math.BigInteger(1, hash)).substring(0, 40);
      } catch (java.security.NoSuchAlgorithmException e) {
         throw new IllegalStateException(e);
      }
   }

   /** The engine's messages reach the meeting side on the main thread's next turn, as from the native side. */
   private static void runOnMain(Runnable r) {
      new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
   }

   private static void postNativeMsg(final app.conf.message.ConfNativeMsg<?> msg) {
      runOnMain(() -> {
         if (getInstance().isConfConnected()) {
            conf.control.ConfControllerMgr.instance.onConfNativeMsg(msg);
         }
      });
   }

   /** Another participant enters the meeting. */
   public CmmUser addUser(String screenName) {
      CmmUser user = new CmmUser();
      long nodeId = nextNodeId++;
      user.values.put("nodeId", nodeId);
      user.values.put("uniqueUserID", nodeId);
      user.values.put("screenName", screenName);
      user.values.put("userGUID", "user" + nodeId);
      user.values.put("attendeeID", String.valueOf(nodeId));
      user.getAudioStatusObj().values.put("isMuted", true);
      users.put(nodeId, user);
      postUserEvent(0, nodeId);
      return user;
   }

   /** The engine hands a user's join (0), leave (1) or change (2) to the meeting's user event batcher, as the native side does. */
   private static void postUserEvent(final int event, final long nodeId) {
      runOnMain(() -> {
         List<conf.contextgroup.ConfUserEventInfo> pending = conf.contextgroup.ContextGroupSessionMgr.instance.userCachePolicies.userEventPolicy.pendingByGroup.get(event);
         if (getInstance().isConfConnected() && pending != null) {
            pending.add(new conf.contextgroup.ConfUserEventInfo(nodeId, nodeId, 0));
         }
      });
   }

   // What another participant does in the meeting's chat.
   /** A participant of the meeting sends a chat message to everyone (0) or to me; the engine hands it to the meeting's chat batch. */
   public ConfChatMessage receiveChatMessage(long senderId, long receiverId, String text) {
      CmmUser from = users.get(senderId);
      CmmUser to = users.get(receiverId);
      if (from == null || (receiverId != 0 && to == null) || text == null || text.isEmpty()) {
         return null;
      }
      ConfChatMessage msg = new ConfChatMessage();
      String id = String.valueOf(chatMessages.size() + 1);
      msg.values.put("msgID", id);
      msg.values.put("senderID", senderId);
      msg.values.put("senderDisplayName", from.getScreenName());
      msg.values.put("receiverID", receiverId);
      msg.values.put("receiverDisplayName", to == null ? null : to.getScreenName());
      msg.values.put("content", text);
      msg.values.put("msgType", 0);
      chatMessages.add(msg);
      conf.result.ChatMessage batched = new conf.result.ChatMessage(id, senderId, from.getScreenName(), receiverId,
            to == null ? null : to.getScreenName(), text, System.currentTimeMillis());
      runOnMain(() -> {
         if (getInstance().isConfConnected()) {
            conf.contextgroup.ContextGroupSessionMgr.instance.userCachePolicies.statusPolicy.pendingEvents.add(batched);
         }
      });
      return msg;
   }

   private void endMeetingState() {
      // everything below belongs to the meeting that ends
      values.clear();
      if (mAudioSessionMgr != null) {
         mAudioSessionMgr.values.clear();
      }
      if (mVideoSessionMgr != null) {
         mVideoSessionMgr.closeMyCamera(true);
         mVideoSessionMgr.values.clear();
      }
      if (mShareSessionMgr != null) {
         mShareSessionMgr.values.clear();
      }
      // the share session the meeting's screens read (getShareObj): whoever shared stops with the meeting
      getShareObj().values.clear();
      getShareObj().remoteControlInput.setLength(0);
      app.conf.audio.ActiveUserManager.getInstance().setActiveUser(1, 0L);
      if (mConfStatus != null) {
         mConfStatus.values.clear();
      }
      confStatus = 0;
      myNodeId = 0;
      users.clear();
      chatMessages.clear();
      qaComponent.questions.clear();
      qaComponent.attendees.clear();
      confContext.values.clear();
      roleChangeAsked = null;
   }

   /** Another host or co-host changes a meeting setting (91/92 unmute, 123/124 chat): the engine tells the meeting's screens. */
   public void changeConfCmdByCoHost(int cmd) {
      handleConfCmd(cmd);
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
            new com.belrozo.videobox.conference.model.data.CmdResult(cmd, 0)));
   }

   // ---- used by the meeting SDK facade (us.zoom.sdk) and its bridge ----
   private ShareSessionMgr shareObj;
   private AudioSessionMgr audioObj;

   public ShareSessionMgr getShareObj() {
      if (shareObj == null) shareObj = new ShareSessionMgr(1);
      return shareObj;
   }

   /** Turning the audio session on joins my audio by VoIP (audio type 0), off leaves it (type 2). */
   public AudioSessionMgr getAudioObj() {
      if (audioObj == null) {
         audioObj = new AudioSessionMgr(1) {
            @Override
            public boolean turnOnOffAudioSession(boolean on) {
               CmmUser me = getMyself();
               if (me == null) return false;
               me.getAudioStatusObj().values.put("audiotype", on ? 0L : 2L);
               if (!on) me.getAudioStatusObj().values.put("isMuted", true);
               us.zoom.sdk.InMeetingService sdk = us.zoom.sdk.ZoomSDK.getInstance().getInMeetingService();
               if (sdk != null) sdk.onUserAudioTypeChanged(me.getNodeId());
               return true;
            }
         };
      }
      return audioObj;
   }

   /** The meeting process asks the same engine for saved proxy credentials (see PTApp.getAuthInfo). */
   public int getAuthInfo(int proxyType, String host, int port, String[] userName, String[] password) {
      return com.belrozo.videobox.ptapp.PTApp.getInstance().getAuthInfo(proxyType, host, port, userName, password);
   }

   /** The video shown as "active": the first other user sending video, else myself (0 with nobody in). */
   public long getActiveVideoUserId() {
      CmmUser me = getMyself();
      for (CmmUser user : users.values()) {
         if (user != me && user.getVideoStatusObj().getIsSending()) {
            return user.getNodeId();
         }
      }
      return me == null ? 0L : me.getNodeId();
   }

   /** The user picked one of the personal links (by its meeting number): the join goes on into that meeting. */
   public void onUserConfirmOptionalVanityURLs(long meetingNumber) {
      CmmUser me = getMyself();
      joinMeeting(meetingNumber, null, me == null ? null : me.getScreenName(), false);
   }

   /** A join by a personal link name that several meetings carry: the engine asks which link to join through. */
   public CmmUser joinByPersonalLink(String linkName, List<ConfAppProtos.VanityURLInfo> links, String myName) {
      CmmUser me = joinMeeting(0L, null, myName, false);
      ConfAppProtos.VanityURLInfoList list = new ConfAppProtos.VanityURLInfoList();
      list.values.put("vanityURLInfosList", new ArrayList<>(links));
      confContext.values.put("multiVanityURLs", list);
      confContext.values.put("vanityMeetingID", linkName);
      askOnMeetingScreen(app.conf.message.ConfNativeMsgType.JB_CONFIRM_MULTI_VANITY_URLS);
      return me;
   }

   /** The engine's join-time question that carries only its message type. */
   private void askOnMeetingScreen(final app.conf.message.ConfNativeMsgType type) {
      askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmJBConfirmParm() {
         @Override
         public void foregroundRun() {
            conf.control.ConfControllerMgr.instance.onConfNativeMsg(new app.conf.message.ConfNativeMsg<>(type));
         }
      });
   }

   /**
    * A join-time question comes before the meeting screen exists: it is run (foregroundRun) once the
    * meeting screen is in front, unless this join has ended by then.
    */
   private void askOnMeetingScreen(final com.belrozo.videobox.confapp.meeting.premeeting.ZmJBConfirmParm parm) {
      final CmmUser me = getMyself();
      runOnMain(() -> app.ui.ForegroundTaskManager.getInstance().postTask(new app.ui.ForegroundTask(parm.toString()) {
         @Override
         public boolean isExpired() {
            return getInstance().getMyself() != me;
         }

         @Override
         public boolean isValidActivity(String activityClassName) {
            return meeting.api.ConfMainActivity.class.getName().equals(activityClassName);
         }

         @Override
         public void run(us.zoom.androidlib.app.ZMActivity activity) {
            parm.foregroundRun();
         }
      }));
   }

   /** The service's meetings are encrypted (algorithm 2); its people on a phone or web connection ({name: "phone"|"web"}) are the exceptions. */
   private void markUnencrypted(org.json.JSONObject via) {
      confContext.values.put("confEncryptionAlg", 2);
      confContext.values.put("unencryptedDataPromptEnabled", true);
      int count = 0;
      for (CmmUser user : users.values()) {
         String how = via == null ? "" : via.optString(user.getScreenName());
         if (!how.isEmpty()) {
            user.values.put("unencryptedVia", how);
            user.values.put("unencryptedInfo", user.getScreenName() + " (" + how + ")");
            count++;
         }
      }
      values.put("unencryptedExceptionCount", count);
   }

   /** Sends an emoji (by its code) to everyone's video; it shows on my video tile. */
   public boolean sendEmojiReaction(String emojiCode) {
      CmmUser me = getMyself();
      if (me == null || emojiCode == null || emojiCode.isEmpty()) {
         return false;
      }
      me.values.put("emojiReactionUnicode", emojiCode);
      me.values.put("emojiReactionType", 0);
      calls.add("sendEmojiReaction " + emojiCode);
      return true;
   }

   /** Sends one of the standard reactions (1 clap, 2 thumbs up, 3 heart, ...) in a skin tone. */
   public boolean sendVideoEmojiReaction(int type, int skinTone) {
      CmmUser me = getMyself();
      if (me == null || type <= 0) {
         return false;
      }
      me.values.put("emojiReactionType", type);
      me.values.put("emojiReactionSkinTone", skinTone);
      me.values.put("emojiReactionUnicode", null);
      calls.add("sendVideoEmojiReaction " + type);
      return true;
   }

   /** Sets my nonverbal feedback (2 yes, 3 no, 4 faster, 5 slower); 0 clears it. */
   public boolean sendNonVerbalFeedback(int feedback) {
      CmmUser me = getMyself();
      if (me == null) {
         return false;
      }
      me.values.put("feedback", feedback);
      me.values.put("nonVerbalFeedbackExpired", false);
      return true;
   }

   /** The meeting of the active call is up and can be returned to. */
   public boolean isCallAvailable() {
      return isConfConnected();
   }

   // Chat-input helper B: the numbers called out of the meeting ("number|callerId"), in order.
   public final List<String> calledOut = new ArrayList<>();

   /** Calls a phone number into the meeting from a caller ID ("" = the default number); false outside a meeting or without a number. */
   public boolean callOutUser(String number, String callerId) {
      if (!isConfConnected() || number == null || number.trim().isEmpty()) {
         return false;
      }
      calledOut.add(number.trim() + "|" + (callerId == null ? "" : callerId));
      return true;
   }
   /** Merges a phone caller with a participant that has no audio: the participant's audio is the phone's now, the caller no one of its own. */
   public void bindTelephoneUser(long phoneUserId, long clientUserId) {
      calls.add("bindTelephoneUser " + phoneUserId + " " + clientUserId);
      CmmUser client = users.get(clientUserId);
      if (client != null && users.containsKey(phoneUserId)) {
         client.values.put("boundTelClientUser", true);
         client.values.put("noAudioClientUser", false);
         client.getAudioStatusObj().values.put("audiotype", 1L);
         users.remove(phoneUserId);
         postUserEvent(1, phoneUserId);
      }
   }

   /** Someone dials one of the meeting's call-in numbers from this phone: in by phone only; null when the meeting has no call-in. */
   public CmmUser someoneCallsIn(String phoneNumber) {
      if (!isConfConnected() || !confContext.isSupportCallIn() || phoneNumber == null || phoneNumber.trim().isEmpty()) {
         return null;
      }
      CmmUser caller = addUser(phoneNumber.trim());
      caller.values.put("pureCallInUser", true);
      caller.getAudioStatusObj().values.put("audiotype", 1L);
      return caller;
   }

   // ---- What the meeting's host does: the engine sends each to the meeting screen ----

   /** The meeting's host when it is someone else (the service's host of the meeting is in as host), else null. */
   private CmmUser otherHost() {
      CmmUser me = getMyself();
      for (CmmUser user : users.values()) {
         if (user != me && user.isHost()) {
            return user;
         }
      }
      return null;
   }

   /** The engine reports what the host did to my user (cmd) to the meeting's screens. */
   private boolean fromHostToMe(final int cmd) {
      final CmmUser me = getMyself();
      if (!isConfConnected() || me == null || otherHost() == null) {
         return false;
      }
      runOnMain(() -> conf.contextgroup.ContextGroupSessionMgr.instance.userCachePolicies.dispatchUsersStatusChanged(false, cmd,
            new ArrayList<>(Collections.singletonList(me.getNodeId()))));
      return true;
   }

   /** The host asks me to unmute (a host's cmd 54 on a muted participant). */
   public boolean hostAsksMeToUnmute() {
      CmmUser me = getMyself();
      return me != null && me.getAudioStatusObj().getIsMuted() && fromHostToMe(conf.scene.session.ConfMainDialogSession.HOST_ASKS_UNMUTE);
   }

   /** The host spotlights my video for everyone. */
   public boolean hostSpotlightsMe() {
      CmmUser me = getMyself();
      if (me == null || otherHost() == null) {
         return false;
      }
      getVideoObj().setLeadShipMode(true, me.getNodeId());
      return fromHostToMe(conf.scene.session.ConfMainDialogSession.HOST_SPOTLIGHTS);
   }

   /** The host starts attention mode: only the host sees everyone's video. */
   public boolean hostStartsAttentionMode() {
      if (otherHost() == null || getVideoObj().isInVideoAttentionMode()) {
         return false;
      }
      getVideoObj().turnVideoAttentionModeOnOFF(true);
      return fromHostToMe(conf.scene.session.ConfMainDialogSession.HOST_STARTS_ATTENTION_MODE);
   }

   /** Someone joins my meeting as I host it and waits in its waiting room until I admit them. */
   public CmmUser someoneEntersWaitingRoom(String screenName) {
      CmmUser me = getMyself();
      if (!isConfConnected() || me == null || !me.isHostCoHost()) {
         return null;
      }
      // my meeting has a waiting room that people are put in as they join (the list's rows show Admit)
      confContext.values.put("meetingSupportSilentMode", true);
      confContext.values.put("supportPutUserinWaitingListUponEntryFeature", true);
      CmmUser user = addUser(screenName);
      user.values.put("inSilentMode", true);
      return user;
   }

   /** Whether the host lets participants ask for live transcription (until "don't ask again" or turned off). */
   private boolean liveTranscriptRequestsAllowed() {
      CmmConfStatus status = getConfStatusObj();
      return status != null && (Boolean) status.values.getOrDefault("allowRequestLiveTranscriptEnabled", true);
   }

   /** A participant asks me, the host, for live transcription; refused once I declined for good. */
   public boolean participantAsksForLiveTranscription(CmmUser participant) {
      CmmUser me = getMyself();
      if (!isConfConnected() || me == null || !me.isHostCoHost() || participant == null || !users.containsValue(participant)
            || !liveTranscriptRequestsAllowed()) {
         return false;
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.LIVE_TRANSCRIPTION_REQUEST, participant.getNodeId()));
      return true;
   }

   /** The host turns live transcription requests off; I am told. */
   public boolean hostDisablesLiveTranscription() {
      CmmConfStatus status = getConfStatusObj();
      if (status == null || otherHost() == null || !liveTranscriptRequestsAllowed()) {
         return false;
      }
      status.setAllowRequestLiveTranscriptEnabled(false);
      return fromHostToMe(conf.scene.session.ConfMainDialogSession.HOST_DISABLES_LIVE_TRANSCRIPTION);
   }

   /** Whether I share now. */
   private boolean iShare() {
      CmmUser me = getMyself();
      return isConfConnected() && me != null && getShareObj().getActiveUserID() == me.getNodeId();
   }

   /**
    * Someone else in the meeting (where I let others annotate my share) starts annotating it and draws a stroke through the points (x1, y1, x2, y2, ...):
    * it reaches me a moment after my share is told, and the engine renders it in their pen, the default red, with their
    * name where it starts.
    */
   public boolean someoneAnnotatesMyShare(CmmUser annotator, float... stroke) {
      if (!iShare() || annotator == null || annotator == getMyself() || !users.containsValue(annotator)
            || getShareObj().isAttendeeAnnotationDisabledForMySharedContent()) {
         return false;
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.ANNOTATE_STARTED_UP, new conf.result.AnnotateStartedEvent(false, 0L)));
      new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
         com.belrozo.annotate.AnnoContentRender render = com.belrozo.annotate.AnnoContentRender.getInstance();
         if (stroke.length >= 2) {
            render.drawNameTag(stroke[0], stroke[1], annotator.getScreenName());
         }
         for (int i = 2; i + 1 < stroke.length; i += 2) {
            render.drawLine(new RectF(stroke[i - 2], stroke[i - 1], stroke[i], stroke[i + 1]), 0xFFFF0000, 2);
         }
         render.endDraw();
      }, 100);
      return true;
   }

   /** The main session's host shares to everyone and so stops my share: the engine reports the main session's sharer. */
   public boolean mainSessionStopsMyShare() {
      CmmUser host = otherHost();
      if (!iShare() || host == null) {
         return false;
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.SHARE_ACTIVE_USER_CHANGED, new app.conf.audio.ConfInstUser(2, host.getNodeId())));
      return true;
   }

   /** The host starts interpretation into these languages (two or more, an interpreter for each); everyone is told. */
   public boolean hostStartsInterpretation(String... languages) {
      if (otherHost() == null || languages.length < 2) {
         return false;
      }
      InterpretationMgr mgr = getInterpretationObj();
      if (mgr == null) {
         mgr = new InterpretationMgr();
         values.put("interpretationObj", mgr);
      }
      Map<Integer, ConfAppProtos.CustomInterpreteLanInfo> byId = new LinkedHashMap<>();
      for (String language : languages) {
         ConfAppProtos.CustomInterpreteLanInfo info = new ConfAppProtos.CustomInterpreteLanInfo();
         info.values.put("displayName", language);
         info.values.put("iconContent", language.substring(0, 2).toUpperCase(Locale.ROOT));
         byId.put(byId.size(), info);
      }
      int[] ids = new int[byId.size()];
      for (int i = 0; i < ids.length; i++) {
         ids[i] = i;
      }
      mgr.values.put("languages", byId);
      mgr.values.put("availableInterpreteLansList", ids);
      mgr.values.put("interpretationEnabled", true);
      mgr.values.put("interpretationStarted", true);
      mgr.values.put("participantActiveLan", -1); // everyone hears the original audio until they pick a language
      return fromHostToMe(conf.scene.session.ConfMainDialogSession.HOST_STARTS_INTERPRETATION);
   }

   /** The host turns live transcription on: its first caption reaches everyone, with the transcription's legal notice. */
   public boolean hostStartsLiveTranscription() {
      if (!isConfConnected() || otherHost() == null || Boolean.TRUE.equals(values.get("liveTranscriptOn"))) {
         return false;
      }
      values.put("liveTranscriptOn", true);
      confContext.values.put("closedCaptionLegalNoticeAvailable", true);
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CC_MESSAGE_RECEIVED, new conf.result.CcMessage()));
      return true;
   }

   /** Another participant asks to control my camera while it is on; the engine reports who asks. */
   public boolean someoneAsksToControlMyCamera(final CmmUser user) {
      CmmUser me = getMyself();
      if (!isConfConnected() || me == null || user == null || user == me || !users.containsValue(user) || !me.getVideoStatusObj().getIsSending()) {
         return false;
      }
      runOnMain(() -> conf.contextgroup.ContextGroupSessionMgr.instance.userCachePolicies.dispatchUsersStatusChanged(false,
            conf.scene.session.ConfMainDialogSession.CAMERA_CONTROL_REQUESTED, new ArrayList<>(Collections.singletonList(user.getNodeId()))));
      return true;
   }

   /** The host ends the meeting for everyone: the engine asks this side to leave (reason 0). */
   public boolean hostEndsMeeting() {
      if (!isConfConnected() || otherHost() == null) {
         return false;
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.PT_ASK_TO_LEAVE, 0));
      return true;
   }

   // ---- What the host and the meeting server ask of me ----
   /**
    * What the engine asks at a join, as command results queued for the meeting screen: a webinar's attendee
    * agrees to its disclaimer; a meeting of the data that archives ("archive": video, audio, chat) tells so;
    * an account of the data with "pronouns" is asked whether to share them; one that runs a meeting elsewhere
    * ("meetingRunning") is asked to end it before it hosts another.
    */
   private void askAtJoin(com.belrozo.videobox.ptapp.MeetingServer server, org.json.JSONObject meeting) {
      CmmUser me = getMyself();
      if (me.isHost() && server.runsMeetingElsewhere()) {
         // one meeting at a time: the join fails with 13 unless I end the account's other meeting (command 71)
         askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmCmdConfStatusChangedParm(
               new com.belrozo.videobox.conference.model.data.CmdResult(com.belrozo.videobox.conference.model.data.CmdResult.CMD_CONF_FAIL, 13)));
      }
      if (confContext.isWebinar() && me.isViewOnlyUser()) {
         askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmCmdConfStatusChangedParm(
               new com.belrozo.videobox.conference.model.data.CmdResult(com.belrozo.videobox.conference.model.data.CmdResult.CMD_WEBINAR_DISCLAIMER, 0)));
      }
      org.json.JSONArray archive = meeting == null ? null : meeting.optJSONArray("archive");
      if (archive != null && getConfStatusObj() != null) {
         for (int i = 0; i < archive.length(); i++) {
            getConfStatusObj().values.put(archive.optString(i) + "ArchiveEnabled", true);
         }
         askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmCmdConfStatusChangedParm(
               new com.belrozo.videobox.conference.model.data.CmdResult(com.belrozo.videobox.conference.model.data.CmdResult.CMD_ARCHIVING_DISCLAIMER, 0)));
      }
      org.json.JSONObject account = server.currentAccount();
      String pronouns = account == null ? "" : account.optString("pronouns");
      if (!pronouns.isEmpty()) {
         confContext.values.put("myPronouns", pronouns);
         confContext.values.put("shareMyPronounsEnabled", true);
         askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmCmdConfStatusChangedParm(
               new com.belrozo.videobox.conference.model.data.CmdResult(com.belrozo.videobox.conference.model.data.CmdResult.CMD_SHARE_PRONOUNS, 0)));
      }
   }

   /** The webinar's host promotes me, a view-only attendee, to panelist: the engine asks me first; false when I am none. */
   public boolean hostPromotesMeToPanelist() {
      CmmUser me = getMyself();
      if (me == null || !me.isViewOnlyUser()) {
         return false;
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CHANGE_WEBINAR_ROLE_RECEIVE));
      return true;
   }

   /** The service refuses a cloud recording of an account whose cloud storage is full ("cloudStorageFull"): the engine's CMR check fails (1). */
   boolean refusesCloudRecording() {
      org.json.JSONObject account = com.belrozo.videobox.ptapp.MeetingServer.getInstance().currentAccount();
      if (account == null || !account.optBoolean("cloudStorageFull")) {
         return false;
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CHECK_CMR_PRIVILEGE, 1));
      return true;
   }

   /**
    * The service on a free meeting's time limit (its account's plan has "freeMeetingMinutes"): the reminder (0), the
    * limit reached (-1), or the host's upgrade of the meeting refused with its error code; false for a meeting of
    * a paid plan or none.
    */
   public boolean freeMeetingTimeLimit(int state) {
      org.json.JSONObject account = com.belrozo.videobox.ptapp.MeetingServer.getInstance().currentAccount();
      account = account != null ? account : com.belrozo.videobox.ptapp.MeetingServer.getInstance().getAccount("*");
      if (!isConfConnected() || account == null || account.optJSONObject("plan") == null || account.optJSONObject("plan").optInt("freeMeetingMinutes") <= 0) {
         return false;
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.UPGRADE_THIS_FREE_MEETING, state));
      return true;
   }

   /** The phone that the meeting calls (CmmConfStatus.startCallOut) ends the call: 0 answered (its audio joins), 1 not answered, 2 busy; false when none rings. */
   public boolean calledPhoneEnds(int status) {
      CmmConfStatus confStatus = getConfStatusObj();
      if (confStatus == null || !confStatus.isCallOutInProgress()) {
         return false;
      }
      confStatus.values.put("callOutInProgress", false);
      if (status == 0) {
         getMyself().getAudioStatusObj().values.put("audiotype", 1L);
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
            new com.belrozo.videobox.conference.model.data.CmdResult(com.belrozo.videobox.conference.model.data.CmdResult.CMD_CALL_OUT_STATUS, status)));
      return true;
   }

   /** Another participant leaves the meeting; false for myself or someone not in it. */
   public boolean userLeaves(long nodeId) {
      if (nodeId == myNodeId || users.remove(nodeId) == null) {
         return false;
      }
      postUserEvent(1, nodeId);
      return true;
   }

   /** A webinar attendee's state changed (a hand raised or lowered): the engine reports a user change; always true. */
   boolean attendeeChanged(String jid) {
      com.belrozo.videobox.confapp.qa.ZoomQABuddy attendee = qaComponent.getBuddyByID(jid);
      postUserEvent(2, attendee == null ? 0L : attendee.getNodeID());
      return true;
   }

   // ---- Leaving completes on the engine's next turn ----
   /** The context of the meeting I leave, readable until the leave completes (as the native engine's is), else null. */
   private CmmConfContext leavingContext;

   /** I leave the meeting: its state goes at once, its context once the leave completes, on the main thread's next turn. */
   private void leaveMeeting() {
      CmmConfContext left = null;
      if (confStatus != 0) {
         left = new CmmConfContext();
         left.values.putAll(confContext.values);
      }
      endMeetingState();
      final CmmConfContext leaving = left;
      leavingContext = leaving;
      if (leaving != null) {
         runOnMain(() -> {
            if (leavingContext == leaving) {
               leavingContext = null;
            }
         });
      }
   }

   // ---- The host's breakout rooms ----
   /**
    * The host opens the meeting's breakout rooms of the service's data ("breakoutRooms": name, capacity, people)
    * with me assigned to the first: the engine asks me to join it. False without another host, rooms, or while in one.
    */
   public boolean hostOpensBreakoutRooms() {
      org.json.JSONObject meeting = com.belrozo.videobox.ptapp.MeetingServer.getInstance().getMeeting(confContext.getConfNumber());
      org.json.JSONArray rooms = meeting == null ? null : meeting.optJSONArray("breakoutRooms");
      if (!isConfConnected() || otherHost() == null || rooms == null || rooms.length() == 0 || getBOMgr().isInBOMeeting()) {
         return false;
      }
      BOMgr boMgr = getBOMgr();
      boMgr.rooms.clear();
      for (int i = 0; i < rooms.length(); i++) {
         boMgr.rooms.put("bo" + (i + 1), rooms.optJSONObject(i));
      }
      boMgr.values.put("assignedBid", "bo1");
      return fromHostToMe(conf.scene.session.ConfMainDialogSession.HOST_OPENS_BREAKOUT_ROOMS);
   }

   /** The host closes the breakout rooms: who is in one returns to the main session. False when none is open. */
   public boolean hostClosesBreakoutRooms() {
      BOMgr boMgr = getBOMgr();
      if (boMgr == null || boMgr.rooms.isEmpty()) {
         return false;
      }
      boMgr.rooms.clear();
      boMgr.values.remove("assignedBid");
      if (boMgr.isInBOMeeting()) {
         boMgr.values.put("inBOMeeting", false);
         switchSession(null);
      }
      return true;
   }

   /**
    * The engine moves me into a breakout room with these people, or (null) back to the main session with its own:
    * they replace the others, then it reports the move (20 into a room, 21 out) and the session ready (13).
    */
   @SuppressWarnings("unchecked")
   public void switchSession(org.json.JSONArray people) {
      if (people != null) {
         values.put("mainSessionUsers", new ArrayList<>(users.values()));
      }
      for (Long id : new ArrayList<>(users.keySet())) {
         if (id != myNodeId) {
            users.remove(id);
            postUserEvent(1, id);
         }
      }
      for (int i = 0; people != null && i < people.length(); i++) {
         addUser(people.optString(i));
      }
      for (CmmUser user : people != null ? new ArrayList<CmmUser>() : (List<CmmUser>) values.getOrDefault("mainSessionUsers", new ArrayList<CmmUser>())) {
         if (user.getNodeId() != myNodeId) {
            users.put(user.getNodeId(), user);
            postUserEvent(0, user.getNodeId());
         }
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CONF_STATUS_CHANGED, people != null ? 20 : 21));
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CONF_STATUS_CHANGED, 13));
   }

   // ---- The engine's passcode and name question at a join ----
   /**
    * A participant's join with the passcode the user gave: when the service's meeting has another one (none given),
    * or the join gives no name and no account is signed in, the engine asks on the meeting screen before letting me in.
    */
   public CmmUser joinMeeting(long meetingNumber, String topic, String myName, boolean asHost, String passcode) {
      CmmUser me = joinMeeting(meetingNumber, topic, myName, asHost);
      boolean needPasscode = !asHost && com.belrozo.videobox.ptapp.MeetingServer.getInstance().checkJoin(meetingNumber, passcode) != 0;
      boolean needName = !asHost && me.getScreenName().isEmpty();
      if (needPasscode || needName) {
         values.put("meetingInfoAsked", new boolean[] {needPasscode, needName});
         askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmConfirmMeetingInfoParm(true, needPasscode, needName));
      }
      return me;
   }

   /**
    * My answer: only what was wrong is asked again (success false), a wrong or missing passcode as the passcode, a
    * missing name as the name; a name given is mine at once. With nothing wrong I am in.
    */
   private void meetingInfoAnswered(String passcode, String name) {
      boolean[] asked = (boolean[]) values.get("meetingInfoAsked");
      CmmUser me = getMyself();
      if (asked == null || me == null) {
         return;
      }
      boolean wrongPasscode = asked[0] && com.belrozo.videobox.ptapp.MeetingServer.getInstance().checkJoin(confContext.getConfNumber(), passcode) != 0;
      boolean noName = asked[1] && (name == null || name.trim().isEmpty());
      if (asked[1] && !noName) {
         changeUserNameByID(name.trim(), me.getNodeId());
      }
      if (wrongPasscode || noName) {
         values.put("meetingInfoAsked", new boolean[] {wrongPasscode, noName});
         askOnMeetingScreen(new com.belrozo.videobox.confapp.meeting.premeeting.ZmConfirmMeetingInfoParm(false, wrongPasscode, noName));
         return;
      }
      values.remove("meetingInfoAsked");
   }

   // ---- Another participant's camera and share ----
   /** Another participant turns on their video, from a camera that can be turned (pan and tilt); false for me or someone not in. */
   public boolean someoneStartsVideo(CmmUser user) {
      if (!isConfConnected() || user == null || user == getMyself() || !users.containsValue(user)) {
         return false;
      }
      user.getVideoStatusObj().values.put("isSending", true);
      user.getVideoStatusObj().values.put("isSource", true);
      user.values.put("supportSwitchCam", true);
      return true;
   }

   /** The participant I asked for control of their camera (handleFECCCmd 11) approves, and I control it, or declines; false when I asked them nothing. */
   public boolean someoneAnswersMyCameraControlRequest(CmmUser owner, boolean approve) {
      VideoSessionMgr video = getVideoObj();
      CmmUser me = getMyself();
      if (!isConfConnected() || me == null || owner == null || !Long.valueOf(owner.getNodeId()).equals(video.values.remove("feccRequestedOf"))) {
         return false;
      }
      if (approve) {
         video.values.put("camControlledByMe", owner.getNodeId());
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.VIDEO_FECC_CMD,
            new conf.result.VideoFeccCmdResult(approve ? 13 : 12, me.getNodeId(), owner.getNodeId())));
      return true;
   }

   /** I gave that user's camera back: the engine reports the control ended (12). */
   void cameraControlEnds(long owner) {
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.VIDEO_FECC_CMD,
            new conf.result.VideoFeccCmdResult(12, myNodeId, owner)));
   }

   /** Another participant starts sharing their screen, which I view (share status 3); false while someone shares. */
   public boolean someoneStartsSharing(CmmUser sharer) {
      ShareSessionMgr share = getShareObj();
      if (!isConfConnected() || sharer == null || sharer == getMyself() || !users.containsValue(sharer) || share.getActiveUserID() != 0L) {
         return false;
      }
      share.values.put("activeUserID", sharer.getNodeId());
      share.values.put("shareStatus", 3);
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.SHARE_ACTIVE_USER_CHANGED,
            new app.conf.audio.ConfInstUser(1, sharer.getNodeId())));
      return true;
   }

   /** The one who shares gives me remote control of the shared screen, or takes it back; false when someone else's share is not on or nothing changes. */
   public boolean sharerGivesMeRemoteControl(final boolean give) {
      ShareSessionMgr share = getShareObj();
      final CmmUser me = getMyself();
      if (!isConfConnected() || me == null || share.getActiveUserID() == 0L || share.getActiveUserID() == me.getNodeId()
            || give == share.hasRemoteControlPrivilegeWithUserId(me.getNodeId())) {
         return false;
      }
      share.values.put("remoteControlUser", give ? me.getNodeId() : 0L);
      runOnMain(() -> {
         for (us.zoom.androidlib.util.IListener listener : app.conf.audio.ActiveUserManager.getInstance().listeners.getAll()) {
            if (listener instanceof conf.share.ShareListenerAdapter && give) {
               ((conf.share.ShareListenerAdapter) listener).OnGotRemoteControlPrivilege(1, me.getNodeId());
            } else if (listener instanceof conf.share.ShareListenerAdapter) {
               ((conf.share.ShareListenerAdapter) listener).OnLostRemoteControlPrivilege(1, me.getNodeId());
            }
         }
      });
      return true;
   }

   // ---- A role change reaches the meeting's screens ----
   /** The engine's single-user status event of a user whose role changed (the meeting's dialogs refresh on 1). */
   public static final int USER_ROLE_CHANGED = 1;

   /** Another participant claims host with the meeting's host key: they are the host now, anyone else not; false for a wrong key. */
   public boolean someoneClaimsHost(CmmUser user, String hostKey) {
      if (!isConfConnected() || user == null || user == getMyself() || !users.containsValue(user) || hostKey == null
            || !hostKey.equals(values.get("hostKey"))) {
         return false;
      }
      for (CmmUser u : users.values()) {
         if (u.isHost() != (u == user)) {
            u.values.put("host", u == user);
            final long nodeId = u.getNodeId();
            runOnMain(() -> conf.contextgroup.ContextGroupSessionMgr.instance.userCachePolicies.dispatchUserStatusChanged(USER_ROLE_CHANGED, nodeId, 0));
         }
      }
      return true;
   }

   // ---- A webinar's roles and who may talk (participant lists, issues 69.12 and 70.3) ----
   /** The promote or downgrade asked last (the engine's PromoteOrDowngradeItem), which cmd 61 carries out. */
   public com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem roleChangeAsked;

   /** The webinar's attendee, while in it. */
   private com.belrozo.videobox.confapp.qa.ZoomQABuddy attendee(long nodeId) {
      com.belrozo.videobox.confapp.qa.ZoomQABuddy attendee = qaComponent.getBuddyByNodeID(nodeId);
      return qaComponent.attendees.contains(attendee) ? attendee : null;
   }

   /** The attendee as a user of the meeting (a view-only user who can talk, or a panelist). */
   private CmmUser userOf(com.belrozo.videobox.confapp.qa.ZoomQABuddy attendee) {
      CmmUser user = new CmmUser();
      user.values.put("nodeId", attendee.getNodeID());
      user.values.put("uniqueUserID", attendee.getNodeID());
      user.values.put("screenName", attendee.getName());
      user.values.put("userGUID", attendee.getJID());
      user.getAudioStatusObj().values.put("isMuted", true);
      users.put(attendee.getNodeID(), user);
      return user;
   }

   /** The host lets a webinar attendee talk (true) or no longer: one who may talk is a view-only user of the meeting who can talk. */
   private boolean letAttendeeTalk(long nodeId, boolean allow) {
      CmmUser me = getMyself();
      com.belrozo.videobox.confapp.qa.ZoomQABuddy attendee = attendee(nodeId);
      if (!isConfConnected() || me == null || !me.isHostCoHost() || attendee == null || attendee.isAttendeeCanTalk() == allow) {
         return false;
      }
      attendee.values.put("attendeeCanTalk", allow);
      if (allow) {
         CmmUser user = userOf(attendee);
         user.values.put("viewOnlyUser", true);
         user.values.put("viewOnlyUserCanTalk", true);
      } else {
         users.remove(nodeId);
      }
      postUserEvent(allow ? 0 : 1, nodeId);
      return true;
   }

   /**
    * Cmd 61 carries out the promote or downgrade asked last: the host makes an attendee a panelist or a panelist an
    * attendee. The engine answers 0, or 1 when refused (not the webinar's host, or the person is no longer in it).
    */
   private void changeWebinarRole() {
      com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem item = roleChangeAsked;
      roleChangeAsked = null;
      CmmUser me = getMyself();
      boolean host = item != null && me != null && me.isHostCoHost() && confContext.isWebinar();
      com.belrozo.videobox.confapp.qa.ZoomQABuddy attendee = host ? attendee(item.nodeId) : null;
      long result = 1;
      if (attendee != null && item.action == com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem.PROMOTE) {
         qaComponent.attendees.remove(attendee);
         userOf(attendee);
         postUserEvent(0, item.nodeId);
         result = 0;
      } else if (host && item.action != com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem.PROMOTE
            && item.nodeId != myNodeId && users.containsKey(item.nodeId)) {
         qaComponent.addAttendee(users.remove(item.nodeId).getScreenName());
         postUserEvent(1, item.nodeId);
         result = 0;
      }
      postNativeMsg(new app.conf.message.ConfNativeMsg<>(app.conf.message.ConfNativeMsgType.CONF_CMD_STATUS_CHANGED,
            new com.belrozo.videobox.conference.model.data.CmdResult(61, result)));
   }
}
