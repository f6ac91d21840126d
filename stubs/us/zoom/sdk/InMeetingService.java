// Stand-in for the meeting SDK's in-meeting service: holds the participants of the current meeting in
// memory and tells its listeners of every change made through its controllers.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingService {
   private static long nextUserId = 16778240L;

   private final MeetingService meetingService;
   final List<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
   private final Map<Long, InMeetingUserInfo> users = new LinkedHashMap<>();
   private long myUserId;
   private boolean webinar;
   long activeVideoUserId;
   long sharingUserId;

   private final InMeetingAudioController audioController = new InMeetingAudioController(this);
   private final InMeetingVideoController videoController = new InMeetingVideoController(this);
   private final InMeetingShareController shareController = new InMeetingShareController(this);
   private final InMeetingChatController chatController = new InMeetingChatController(this);
   private final InMeetingBOController boController = new InMeetingBOController(this);

   InMeetingService(MeetingService meetingService) {
      this.meetingService = meetingService;
   }

   public void addListener(InMeetingServiceListener listener) {
      listeners.add(listener);
   }

   public void removeListener(InMeetingServiceListener listener) {
      listeners.remove(listener);
   }

   public boolean isWebinarMeeting() {
      return webinar;
   }

   public long getMyUserID() {
      return myUserId;
   }

   public int getInMeetingUserCount() {
      return users.size();
   }

   /** Null outside a meeting. */
   public List<Long> getInMeetingUserList() {
      return users.isEmpty() ? null : Collections.unmodifiableList(new ArrayList<>(users.keySet()));
   }

   public InMeetingUserInfo getUserInfoById(long userId) {
      return users.get(userId);
   }

   public boolean isMyself(long userId) {
      return userId != 0 && userId == myUserId;
   }

   public long activeShareUserID() {
      return sharingUserId;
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

   // ---- state changes made by the services and controllers ----

   InMeetingUserInfo myself() {
      return users.get(myUserId);
   }

   /** Puts the own participant into the meeting, audio joined as the settings say, camera off. */
   void enter(String displayName, boolean isWebinar, MeetingSettingsHelper settings) {
      users.clear();
      webinar = isWebinar;
      myUserId = nextUserId++;
      InMeetingUserInfo me = new InMeetingUserInfo(myUserId, displayName);
      me.audioState.connected = settings.isAutoConnectVoIPWhenJoinMeetingEnabled();
      me.audioState.muted = isWebinar || settings.isMuteMyMicrophoneWhenJoinMeetingEnabled() || !me.audioState.connected;
      users.put(myUserId, me);
      activeVideoUserId = myUserId;
      sharingUserId = 0;
      List<Long> joined = new ArrayList<>();
      joined.add(myUserId);
      for (InMeetingServiceListener listener : listeners) listener.onMeetingUserJoin(joined);
   }

   /** Empties the meeting after a leave. */
   void clear() {
      users.clear();
      myUserId = 0;
      webinar = false;
      activeVideoUserId = 0;
      sharingUserId = 0;
      chatController.messages.clear();
      boController.reset();
   }

   /** A move between the main session and a breakout room reconnects the meeting. */
   void switchSession() {
      meetingService.setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
      meetingService.setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
   }

   void setActiveVideoUser(long userId) {
      if (activeVideoUserId == userId) return;
      activeVideoUserId = userId;
      for (InMeetingServiceListener listener : listeners) listener.onActiveSpeakerVideoUserChanged(userId);
   }

   boolean setAudioConnected(boolean connected) {
      InMeetingUserInfo me = myself();
      if (me == null || me.audioState.connected == connected) return false;
      me.audioState.connected = connected;
      if (!connected) me.audioState.muted = true;
      for (InMeetingServiceListener listener : listeners) listener.onUserAudioTypeChanged(me.getUserId());
      return true;
   }

   void fireAudioStatus(long userId, InMeetingServiceListener.AudioStatus status) {
      for (InMeetingServiceListener listener : listeners) listener.onUserAudioStatusChanged(userId, status);
   }

   void fireVideoStatus(long userId, InMeetingServiceListener.VideoStatus status) {
      for (InMeetingServiceListener listener : listeners) listener.onUserVideoStatusChanged(userId, status);
   }
}
