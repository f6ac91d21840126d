// Stand-in for the meeting analytics service (MeetingAnalytics): keeps the tracked events of this run in
// memory, with a session id made when tracking starts; nothing is sent.
package app.analytics;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MeetingAnalytics {
   /** The events tracked so far, as "name:values", oldest first. */
   public static final List<String> events = new ArrayList<>();
   private static String sessionId = UUID.randomUUID().toString();

   private static void track(String event) {
      events.add(event);
   }

   public static void trackEvent(int eventId) {
      track("event:" + eventId);
   }

   public static void trackStartMeeting(boolean videoOn, boolean usePmi) {
      track("startMeeting:" + videoOn + "," + usePmi);
   }

   public static void trackReturnToConf() {
      track("returnToConf");
   }

   public static void trackCloudRecord(boolean start, boolean recording) {
      track("cloudRecord:" + start + "," + recording);
   }

   public static void trackExpelUser() {
      track("expelUser");
   }

   public static void trackEmojiClick(int emojiCode) {
      track("emoji:" + emojiCode);
   }

   /** Starts a new tracking session: the events before belong to the old one. */
   public static void resetTracking() {
      events.clear();
      sessionId = UUID.randomUUID().toString();
   }

   public static String getSessionId() {
      return sessionId;
   }

   /** The number of the meeting in progress, or "" outside a meeting. */
   public static String getMeetingId() {
      CmmConfContext context = ConfMgr.getInstance().getConfContext();
      return context == null || !ConfMgr.getInstance().isConfConnected() ? "" : String.valueOf(context.getConfNumber());
   }

   /** Where my meeting audio goes: the speaker or the earpiece/headset. */
   public static String getAudioRouteInfo() {
      com.belrozo.videobox.confapp.AudioSessionMgr audio = ConfMgr.getInstance().getAudioObj();
      return audio != null && audio.getLoudSpeakerStatus() ? "speaker" : "earpiece";
   }

   public static String getCallTrackingId() {
      return getMeetingId().isEmpty() ? "" : sessionId + "-" + getMeetingId();
   }

   /** The key of the tracking session the events belong to. */
   public static String getSessionTrackingKey() {
      return sessionId;
   }
}
