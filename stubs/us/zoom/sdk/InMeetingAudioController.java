// Stand-in for the meeting SDK's audio controller; acts on the own participant of InMeetingService.
package us.zoom.sdk;

public class InMeetingAudioController {
   public enum MobileRTCMicrophoneError {
      MobileRTCMicrophoneError_MicMuted,
      MobileRTCMicrophoneError_FeedbackDetected,
      MobileRTCMicrophoneError_MicUnavailable
   }

   private final InMeetingService service;

   InMeetingAudioController(InMeetingService service) {
      this.service = service;
   }

   public boolean canUnmuteMyAudio() {
      InMeetingUserInfo me = service.myself();
      return me != null && !service.isWebinarMeeting();
   }

   public boolean isAudioConnected() {
      InMeetingUserInfo me = service.myself();
      return me != null && me.audioState.connected;
   }

   public boolean isMyAudioMuted() {
      InMeetingUserInfo me = service.myself();
      return me == null || me.audioState.muted;
   }

   /** Unmuting needs connected audio and the right to speak; returns whether the state changed. */
   public boolean muteMyAudio(boolean mute) {
      InMeetingUserInfo me = service.myself();
      if (me == null || me.audioState.muted == mute) return false;
      if (!mute && (!canUnmuteMyAudio() || !me.audioState.connected)) return false;
      me.audioState.muted = mute;
      if (!mute) service.setActiveVideoUser(me.getUserId());
      service.fireAudioStatus(me.getUserId(),
         mute ? InMeetingServiceListener.AudioStatus.Audio_Muted : InMeetingServiceListener.AudioStatus.Audio_UnMuted);
      return true;
   }

   public boolean connectAudioWithVoIP() {
      return service.setAudioConnected(true);
   }

   public boolean disconnectAudio() {
      return service.setAudioConnected(false);
   }
}
