// Stand-in for the meeting SDK's in-meeting callbacks (us.zoom.sdk facade).
package us.zoom.sdk;

import java.util.List;

public interface InMeetingServiceListener {
   enum AudioStatus {
      Audio_Muted, Audio_UnMuted
   }

   enum VideoStatus {
      Video_ON, Video_OFF
   }

   /**
    * This stub's recording status has no constants, so the two recording callbacks can only be
    * given null; the SDK's own enum names recording states such as start and stop.
    */
   enum RecordingStatus {
   }

   void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);

   void onMeetingLeaveComplete(long endReason);

   void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);

   void onActiveVideoUserChanged(long userId);

   void onActiveSpeakerVideoUserChanged(long userId);

   void onSpotlightVideoChanged(boolean on);

   void onHostAskUnMute(long userId);

   void onHostAskStartVideo(long userId);

   void onUserNetworkQualityChanged(long userId);

   void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);

   void onUserAudioTypeChanged(long userId);

   void onMyAudioSourceTypeChanged(int type);

   void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);

   void onUserAudioStatusChanged(long userId, AudioStatus status);

   void onUserVideoStatusChanged(long userId, VideoStatus status);

   void onMeetingActiveVideo(long userId);

   void onSilentModeChanged(boolean isSilentMode);

   void onFreeMeetingReminder(boolean isHost, boolean canUpgrade, boolean isFirstGift);

   void onMeetingFail(int errorCode, int internalErrorCode);

   void onMeetingHostChanged(long userId);

   void onMeetingCoHostChanged(long userId);

   void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String giftUrl);

   void onFreeMeetingUpgradeToGiftFreeTrialStart();

   void onFreeMeetingUpgradeToGiftFreeTrialStop();

   void onFreeMeetingUpgradeToProMeeting();

   void onClosedCaptionReceived(String caption);

   void onRecordingStatus(RecordingStatus status);

   void onLocalRecordingStatus(RecordingStatus status);

   void onInvalidReclaimHostkey();

   void onMeetingUserJoin(List<Long> userIds);

   void onMeetingUserLeave(List<Long> userIds);

   void onMeetingUserUpdated(long userId);

   void onWebinarNeedRegister(String registerUrl);

   void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

   void onChatMessageReceived(InMeetingChatMessage msg);

   void onSinkAttendeeChatPriviledgeChanged(int privilege);

   void onSinkAllowAttendeeChatNotification(int privilege);

   default void onUserNameChanged(long userId, String name) {
   }
}
