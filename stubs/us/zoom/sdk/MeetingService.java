// Stand-in for the meeting SDK's meeting service: joins by web link and leaves, in memory only.
// A link ".../j/<number>" is a meeting, ".../w/<number>" a webinar. A meeting whose link carries no
// "pwd", or not the passcode of a meeting of MeetingServer, asks for its passcode (again after a wrong one); a link without "uname" asks for a display name until one was given;
// a webinar asks for name and email once a join. Connecting and disconnecting take a moment (posted to the
// main thread), as they do over a network. Once in, the meeting's data raises its disclaimers and ends a free meeting on time.
package us.zoom.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeetingService {
   /** How long connecting to a meeting or room, and disconnecting, take. */
   static final long CONNECT_MILLIS = 500;
   static final long DISCONNECT_MILLIS = 200;

   private final ZoomSDK sdk;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final List<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
   private final InMeetingService inMeetingService;
   private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
   private long meetingNumber;

   /** The join being asked for; null when none is pending. */
   private PendingJoin pending;
   private String displayName;
   private String webinarEmail;

   private final class PendingJoin implements InMeetingEventHandler {
      final boolean webinar;
      boolean needPassword;

      PendingJoin(boolean webinar, boolean needPassword) {
         this.webinar = webinar;
         this.needPassword = needPassword;
      }

      @Override
      public boolean setMeetingNamePassword(String name, String password, boolean cancel) {
         if (pending != this) return false;
         if (cancel) {
            leaveCurrentMeeting(false);
            return true;
         }
         if (name != null && !name.isEmpty()) displayName = name;
         // the meeting service takes only the meeting's own passcode; a wrong one is asked for again
         if (password != null && !password.isEmpty()) needPassword = !passcodeTaken(meetingNumber, password);
         proceed();
         return true;
      }

      @Override
      public boolean setRegisterWebinarInfo(String name, String email, boolean cancel) {
         if (pending != this) return false;
         if (cancel) {
            leaveCurrentMeeting(false);
            return true;
         }
         if (name != null && !name.isEmpty() && email != null && !email.isEmpty()) {
            displayName = name;
            webinarEmail = email;
         }
         proceed();
         return true;
      }
   }

   MeetingService(ZoomSDK sdk) {
      this.sdk = sdk;
      this.inMeetingService = new InMeetingService(this);
   }

   InMeetingService inMeetingService() {
      return inMeetingService;
   }

   public void addListener(MeetingServiceListener listener) {
      listeners.add(listener);
   }

   public MeetingStatus getMeetingStatus() {
      return status;
   }

   public long getCurrentRtcMeetingNumber() {
      return meetingNumber;
   }

   /** Starts a join by web link; false when the link names no meeting or one is running. */
   public boolean handZoomWebUrl(String url) {
      if (!sdk.isInitialized() || status != MeetingStatus.MEETING_STATUS_IDLE || url == null) return false;
      Uri uri = Uri.parse(url);
      List<String> segments = uri.getPathSegments();
      if (segments.size() < 2) return false;
      String kind = segments.get(segments.size() - 2);
      long number;
      try {
         number = Long.parseLong(segments.get(segments.size() - 1));
      } catch (NumberFormatException e) {
         return false;
      }
      if (!kind.equals("j") && !kind.equals("w")) return false;
      String name = uri.getQueryParameter("uname");
      if (name != null && !name.isEmpty()) displayName = name;
      webinarEmail = null;
      meetingNumber = number;
      String pwd = uri.getQueryParameter("pwd");
      pending = new PendingJoin(kind.equals("w"), !kind.equals("w") && (pwd == null || !passcodeTaken(number, pwd)));
      setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
      proceed();
      return true;
   }

   /** A meeting the service knows (MeetingServer) takes only its passcode; others take any. */
   private static boolean passcodeTaken(long number, String password) {
      return com.belrozo.videobox.ptapp.MeetingServer.getInstance().checkJoin(number, password)
            != com.belrozo.videobox.ptapp.MeetingServer.WRONG_PASSCODE;
   }

   /** After the server's answer: asks for what the pending join still lacks, or enters the meeting. */
   private void proceed() {
      PendingJoin join = pending;
      if (join == null) return;
      handler.postDelayed(() -> {
         if (pending != join) return;
         if (join.webinar && webinarEmail == null) {
            for (InMeetingServiceListener listener : inMeetingService.listeners) {
               listener.onJoinWebinarNeedUserNameAndEmail(join);
            }
            return;
         }
         boolean needName = displayName == null;
         if (join.needPassword || needName) {
            for (InMeetingServiceListener listener : inMeetingService.listeners) {
               listener.onMeetingNeedPasswordOrDisplayName(join.needPassword, needName, join);
            }
            return;
         }
         pending = null;
         inMeetingService.enter(meetingNumber, displayName, join.webinar ? webinarEmail : null, sdk.getMeetingSettingsHelper());
         setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
         afterEnter();
      }, CONNECT_MILLIS);
   }

   /** A move between the main session and a breakout room. */
   void reconnect() {
      setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
      handler.postDelayed(() -> {
         if (status == MeetingStatus.MEETING_STATUS_CONNECTING) setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
      }, CONNECT_MILLIS);
   }

   public void leaveCurrentMeeting(boolean endMeeting) {
      leave(MeetingEndReason.END_BY_SELF);
   }

   /** The meeting ends for me, for [endReason] (MeetingEndReason). */
   private void leave(int endReason) {
      if (status == MeetingStatus.MEETING_STATUS_IDLE || status == MeetingStatus.MEETING_STATUS_DISCONNECTING) return;
      boolean wasInMeeting = inMeetingService.myself() != null;
      pending = null;
      setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
      handler.postDelayed(() -> {
         inMeetingService.clear();
         meetingNumber = 0;
         setStatus(MeetingStatus.MEETING_STATUS_IDLE);
         if (wasInMeeting) {
            for (InMeetingServiceListener listener : inMeetingService.listeners) {
               listener.onMeetingLeaveComplete(endReason);
            }
         }
      }, DISCONNECT_MILLIS);
   }

   // ---- what the meeting service does once I am in, from its data (MeetingServer's meeting_server.json) ----
   /** Counts the entries, so that what was set up for one entry does nothing in a later one. */
   private int entries;

   /**
    * A moment after I entered, the meeting's disclaimers reach the app (SDKCustomEventHandler): it is archived
    * ("archive"), recorded, streamed live ("liveStream"), a webinar I join as panelist or as a view-only attendee;
    * a free meeting ("freeMinutes") ends at its time limit.
    */
   private void afterEnter() {
      int entry = ++entries;
      org.json.JSONObject meeting = com.belrozo.videobox.ptapp.MeetingServer.getInstance().getMeeting(meetingNumber);
      if (meeting == null) return;
      handler.postDelayed(() -> {
         if (entry != entries || status != MeetingStatus.MEETING_STATUS_INMEETING) return;
         us.zoom.internal.event.SDKCustomEventHandler events = us.zoom.internal.event.SDKCustomEventHandler.getInstance();
         if (meeting.optBoolean("archive")) events.raise("onArchiveDisclaimer");
         if (InMeetingService.conf().getRecordMgr().isCMRInProgress()) events.raise("onRecordingDisclaimer");
         if (meeting.optBoolean("liveStream")) events.raise("onLiveStreamDisclaimer");
         if (inMeetingService.isWebinarMeeting()) {
            events.raise(InMeetingService.conf().isViewOnlyMeeting() ? "onAttendeePromoteReminder" : "onJoinWebinarAsPanelistDisclaimer");
         }
      }, CONNECT_MILLIS);
      long minutes = meeting.optLong("freeMinutes");
      if (minutes > 0) {
         handler.postDelayed(() -> {
            if (entry == entries && status == MeetingStatus.MEETING_STATUS_INMEETING) leave(MeetingEndReason.END_FOR_FREEMEET_TIMEOUT);
         }, minutes * 60_000);
      }
   }

   void setStatus(MeetingStatus newStatus) {
      status = newStatus;
      for (MeetingServiceListener listener : listeners) listener.onMeetingStatusChanged(newStatus, 0, 0);
   }
}
