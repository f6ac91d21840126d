/*
 * Gives every callback of the SDK's InMeetingServiceListener an empty body, so a class or object
 * implementing this interface compiles after overriding only a few of them. Each default here does
 * nothing and returns, so any event whose callback is not overridden is dropped without notice.
 * Callbacks that pass an InMeetingEventHandler also leave that handler unused unless they are
 * overridden.
 */
package com.brivivel.zoom.utils

import us.zoom.sdk.FreeMeetingNeedUpgradeType
import us.zoom.sdk.InMeetingAudioController
import us.zoom.sdk.InMeetingChatMessage
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.InMeetingServiceListener

/**
 * [InMeetingServiceListener] with empty default implementations, so that
 * implementors only override the callbacks they need.
 */
interface SimpleInMeetingServiceListener: InMeetingServiceListener {
    /**
     * Both flags and the handler are ignored by default, so an implementer that must answer a
     * password or display-name prompt has to override this.
     */
    override fun onMeetingNeedPasswordOrDisplayName(
        needPassword: Boolean,
        needDisplayName: Boolean,
        handler: InMeetingEventHandler
    ) {
    }

    override fun onMeetingLeaveComplete(endReason: Long) {}

    /**
     * The handler is unused by default.
     */
    override fun onMeetingNeedColseOtherMeeting(handler: InMeetingEventHandler) {}

    override fun onActiveVideoUserChanged(userId: Long) {}

    override fun onActiveSpeakerVideoUserChanged(userId: Long) {}

    override fun onSpotlightVideoChanged(on: Boolean) {}

    override fun onHostAskUnMute(userId: Long) {}

    override fun onHostAskStartVideo(userId: Long) {}

    override fun onUserNetworkQualityChanged(userId: Long) {}

    override fun onMicrophoneStatusError(error: InMeetingAudioController.MobileRTCMicrophoneError) {}

    override fun onUserAudioTypeChanged(userId: Long) {}

    override fun onMyAudioSourceTypeChanged(type: Int) {}

    override fun onLowOrRaiseHandStatusChanged(userId: Long, isRaiseHand: Boolean) {}

    override fun onUserAudioStatusChanged(userId: Long, status: InMeetingServiceListener.AudioStatus) {}

    override fun onUserVideoStatusChanged(userId: Long, status: InMeetingServiceListener.VideoStatus) {}

    override fun onMeetingActiveVideo(userId: Long) {}

    override fun onSilentModeChanged(isSilentMode: Boolean) {}

    override fun onFreeMeetingReminder(isHost: Boolean, canUpgrade: Boolean, isFirstGift: Boolean) {}

    /**
     * Both error codes are discarded, so without an override a failed meeting leaves no trace in
     * the listener.
     */
    override fun onMeetingFail(errorCode: Int, internalErrorCode: Int) {}

    override fun onMeetingHostChanged(userId: Long) {}

    override fun onMeetingCoHostChanged(userId: Long) {}

    override fun onFreeMeetingNeedToUpgrade(
        type: FreeMeetingNeedUpgradeType,
        giftUrl: String
    ) {
    }

    override fun onFreeMeetingUpgradeToGiftFreeTrialStart() {}

    override fun onFreeMeetingUpgradeToGiftFreeTrialStop() {}

    override fun onFreeMeetingUpgradeToProMeeting() {}

    /**
     * The caption text is dropped unless this is overridden.
     */
    override fun onClosedCaptionReceived(caption: String) {}

    override fun onRecordingStatus(status: InMeetingServiceListener.RecordingStatus) {}

    override fun onLocalRecordingStatus(status: InMeetingServiceListener.RecordingStatus) {}

    override fun onInvalidReclaimHostkey() {}

    /**
     * The default leaves the passed mutable list untouched.
     */
    override fun onMeetingUserJoin(userIds: MutableList<Long>) {}

    override fun onMeetingUserLeave(userIds: MutableList<Long>) {}

    override fun onMeetingUserUpdated(userId: Long) {}

    override fun onWebinarNeedRegister(registerUrl: String) {}

    /**
     * As with the password prompt, the handler is left unused here.
     */
    override fun onJoinWebinarNeedUserNameAndEmail(handler: InMeetingEventHandler) {}

    override fun onChatMessageReceived(msg: InMeetingChatMessage) {}

    override fun onSinkAttendeeChatPriviledgeChanged(privilege: Int) {}

    override fun onSinkAllowAttendeeChatNotification(privilege: Int) {}

    /**
     * Like every other default here, this ignores its arguments.
     */
    override fun onUserNameChanged(userId: Long, name: String) {}
}
