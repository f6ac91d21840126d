// Stand-in for the meeting SDK's in-meeting service, run on the conference engine stand-in (ConfMgr):
// the participants, audio, video and chat are the engine's, so the meeting screens see the same
// meeting. Changes made through the controllers are told to the listeners; the host's asks are server-side calls.
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingService {
   private final MeetingService meetingService;
   final List<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
   long activeVideoUserId;

   private final InMeetingAudioController audioController = new InMeetingAudioController(this);
   private final InMeetingVideoController videoController = new InMeetingVideoController(this);
   private final InMeetingShareController shareController = new InMeetingShareController(this);
   private final InMeetingChatController chatController = new InMeetingChatController(this);
   private final InMeetingBOController boController = new InMeetingBOController(this);

   InMeetingService(MeetingService meetingService) {
      this.meetingService = meetingService;
   }

   static ConfMgr conf() {
      return ConfMgr.getInstance();
   }

   public void addListener(InMeetingServiceListener listener) {
      listeners.add(listener);
   }

   public boolean isWebinarMeeting() {
      CmmConfContext context = conf().getConfContext();
      return context != null && context.isWebinar();
   }

   public long getMyUserID() {
      CmmUser me = conf().getMyself();
      return me == null ? 0 : me.getNodeId();
   }

   public int getInMeetingUserCount() {
      return conf().getMyself() == null ? 0 : conf().getUserCount(false);
   }

   /** Null outside a meeting. */
   public List<Long> getInMeetingUserList() {
      if (conf().getMyself() == null) return null;
      return Collections.unmodifiableList(new ArrayList<>(conf().users.keySet()));
   }

   public InMeetingUserInfo getUserInfoById(long userId) {
      CmmUser user = conf().getUserById(userId);
      return user == null ? null : new InMeetingUserInfo(user);
   }

   public boolean isMyself(long userId) {
      return userId != 0 && userId == getMyUserID();
   }

   public long activeShareUserID() {
      return conf().getShareObj().getActiveUserID();
   }

   public InMeetingAudioController getInMeetingAudioController() {
      return audioController;
   }

   public InMeetingVideoController getInMeetingVideoController() {
      return videoController;
   }

   public InMeetingShareController getInMeetingShareController() {
      return shareController;
   }

   public InMeetingChatController getInMeetingChatController() {
      return chatController;
   }

   public InMeetingBOController getInMeetingBOController() {
      return boController;
   }

   /** The engine's call: a participant's audio type changed. */
   public void onUserAudioTypeChanged(long userId) {
      for (InMeetingServiceListener listener : listeners) listener.onUserAudioTypeChanged(userId);
   }

   // ---- what the meeting's host does (server-side calls), sent as the service sends it, a moment later ----

   /** The host asks me to unmute, or to start my video: only while I am in, not the host, and muted or my camera off. */
   public boolean hostAsks(boolean video) {
      CmmUser me = myself();
      if (me == null || me.isHost() || (video ? me.getVideoStatusObj().getIsSending() : !me.getAudioStatusObj().getIsMuted())) return false;
      long id = me.getNodeId();
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         for (InMeetingServiceListener listener : listeners) {
            if (video) listener.onHostAskStartVideo(id);
            else listener.onHostAskUnMute(id);
         }
      });
      return true;
   }

   /** The host makes me co-host: the meeting's listeners (meeting.api.ConfEvents) are told of the change. */
   public boolean hostMakesMeCoHost() {
      CmmUser me = myself();
      if (me == null || me.isHostCoHost()) return false;
      me.values.put("coHost", true);
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
         for (meeting.api.ConfEvents.Listener listener : meeting.api.ConfEvents.listeners) listener.onCoHostChanged();
      });
      return true;
   }

   // ---- state changes made by the services and controllers ----

   CmmUser myself() {
      return conf().getMyself();
   }

   /**
    * Puts the own participant into the meeting, audio joined as the settings say, camera off; into a webinar
    * (joined with [webinarEmail]) as a panelist when the meeting's data lists that email among its "panelists".
    */
   void enter(long meetingNumber, String displayName, String webinarEmail, MeetingSettingsHelper settings) {
      boolean isWebinar = webinarEmail != null;
      CmmUser me = conf().joinMeeting(meetingNumber, "", displayName, false);
      conf().confContext.values.put("webinar", isWebinar);
      org.json.JSONObject meeting = com.belrozo.videobox.ptapp.MeetingServer.getInstance().getMeeting(meetingNumber);
      org.json.JSONArray panelists = meeting == null ? null : meeting.optJSONArray("panelists");
      if (isWebinar && panelists != null && panelists.toString().toLowerCase(java.util.Locale.ROOT)
            .contains(org.json.JSONObject.quote(webinarEmail.toLowerCase(java.util.Locale.ROOT)))) {
         conf().values.put("viewOnlyMeeting", false);
         me.values.put("viewOnlyUser", false);
      }
      boolean connected = settings.isAutoConnectVoIPWhenJoinMeetingEnabled();
      me.getAudioStatusObj().values.put("audiotype", connected ? 0L : InMeetingUserInfo.AUDIO_TYPE_NONE);
      me.getAudioStatusObj().values.put("isMuted",
         isWebinar || settings.isMuteMyMicrophoneWhenJoinMeetingEnabled() || !connected);
      me.getVideoStatusObj().values.put("isSending", false);
      activeVideoUserId = me.getNodeId();
      List<Long> joined = new ArrayList<>();
      joined.add(me.getNodeId());
      for (InMeetingServiceListener listener : listeners) listener.onMeetingUserJoin(joined);
   }

   /** Empties the meeting after a leave. */
   void clear() {
      conf().leaveConference();
      conf().getShareObj().values.remove("activeUserID");
      activeVideoUserId = 0;
      boController.reset();
   }

   /** A move between the main session and a breakout room reconnects the meeting. */
   void switchSession() {
      meetingService.reconnect();
   }

   void setActiveVideoUser(long userId) {
      if (activeVideoUserId == userId) return;
      activeVideoUserId = userId;
      for (InMeetingServiceListener listener : listeners) listener.onActiveSpeakerVideoUserChanged(userId);
   }

   void fireAudioStatus(long userId, InMeetingServiceListener.AudioStatus status) {
      for (InMeetingServiceListener listener : listeners) listener.onUserAudioStatusChanged(userId, status);
   }

   void fireVideoStatus(long userId, InMeetingServiceListener.VideoStatus status) {
      for (InMeetingServiceListener listener : listeners) listener.onUserVideoStatusChanged(userId, status);
   }
}
