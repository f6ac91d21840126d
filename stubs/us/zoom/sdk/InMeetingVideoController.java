// Stand-in for the meeting SDK's video controller; acts on the own participant in the conference
// engine (ConfMgr).
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;

public class InMeetingVideoController {
   private final InMeetingService service;

   InMeetingVideoController(InMeetingService service) {
      this.service = service;
   }

   public long activeVideoUserID() {
      return service.activeVideoUserId;
   }

   public boolean canUnmuteMyVideo() {
      return service.myself() != null && !service.isWebinarMeeting();
   }

   public boolean isMyVideoMuted() {
      CmmUser me = service.myself();
      return me == null || !me.getVideoStatusObj().getIsSending();
   }

   public boolean muteMyVideo(boolean mute) {
      CmmUser me = service.myself();
      if (me == null || isMyVideoMuted() == mute) return false;
      if (!mute && !canUnmuteMyVideo()) return false;
      me.getVideoStatusObj().values.put("isSending", !mute);
      service.fireVideoStatus(me.getNodeId(),
         mute ? InMeetingServiceListener.VideoStatus.Video_OFF : InMeetingServiceListener.VideoStatus.Video_ON);
      return true;
   }

   /** Rotation of the own camera picture, 0..3 quarter turns. */
   public boolean rotateMyVideo(int rotation) {
      return service.myself() != null;
   }
}
