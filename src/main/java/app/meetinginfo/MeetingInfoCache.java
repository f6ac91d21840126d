package app.meetinginfo;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

/**
 * The meeting information of the meeting I am in (as it was when I joined or started it), for
 * the screens of the meeting; null outside a meeting.
 */
public final class MeetingInfoCache {

   private static final MeetingInfoCache instance = new MeetingInfoCache();

   public MeetingInfoProtos.MeetingInfoProto currentMeeting;

   public static MeetingInfoCache getInstance() {
      return instance;
   }
}
