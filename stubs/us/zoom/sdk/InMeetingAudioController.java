// Stand-in for the meeting SDK's audio controller; acts on the own participant in the conference
// engine (ConfMgr).
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;

public class InMeetingAudioController {
   public enum MobileRTCMicrophoneError {
   }

   /** Engine user commands: mute a user, unmute myself. */
   private static final int CMD_MUTE = 53;
   private static final int CMD_UNMUTE_MYSELF = 57;

   private final InMeetingService service;

   InMeetingAudioController(InMeetingService service) {
      this.service = service;
   }

   public boolean canUnmuteMyAudio() {
      return service.myself() != null && !service.isWebinarMeeting();
   }

   public boolean isAudioConnected() {
      CmmUser me = service.myself();
      return me != null && me.getAudioStatusObj().getAudiotype() != InMeetingUserInfo.AUDIO_TYPE_NONE;
   }

   public boolean isMyAudioMuted() {
      CmmUser me = service.myself();
      return me == null || me.getAudioStatusObj().getIsMuted();
   }

   /**
    * Unmuting needs the right to speak; asked before audio is connected, it is kept and heard once
    * audio connects. Returns whether the state changed.
    */
   public boolean muteMyAudio(boolean mute) {
      CmmUser me = service.myself();
      if (me == null || isMyAudioMuted() == mute) return false;
      if (!mute && !canUnmuteMyAudio()) return false;
      if (!InMeetingService.conf().handleUserCmd(mute ? CMD_MUTE : CMD_UNMUTE_MYSELF, 0)) return false;
      if (!mute) service.setActiveVideoUser(me.getNodeId());
      service.fireAudioStatus(me.getNodeId(),
         mute ? InMeetingServiceListener.AudioStatus.Audio_Muted : InMeetingServiceListener.AudioStatus.Audio_UnMuted);
      return true;
   }

   public boolean connectAudioWithVoIP() {
      return !isAudioConnected() && InMeetingService.conf().getAudioObj().turnOnOffAudioSession(true);
   }

   public boolean disconnectAudio() {
      return isAudioConnected() && InMeetingService.conf().getAudioObj().turnOnOffAudioSession(false);
   }
}
