// Stand-in for the meeting SDK's video controller; acts on the own participant of InMeetingService.
package us.zoom.sdk;

public class InMeetingVideoController {
   private final InMeetingService service;
   private int rotation;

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
      InMeetingUserInfo me = service.myself();
      return me == null || !me.videoOn;
   }

   public boolean muteMyVideo(boolean mute) {
      InMeetingUserInfo me = service.myself();
      if (me == null || me.videoOn == !mute) return false;
      if (!mute && !canUnmuteMyVideo()) return false;
      me.videoOn = !mute;
      service.fireVideoStatus(me.getUserId(),
         mute ? InMeetingServiceListener.VideoStatus.Video_OFF : InMeetingServiceListener.VideoStatus.Video_ON);
      return true;
   }

   /** Rotation of the own camera picture, 0..3 quarter turns. */
   public boolean rotateMyVideo(int rotation) {
      this.rotation = rotation;
      return service.myself() != null;
   }

   public int getMyVideoRotation() {
      return rotation;
   }
}
