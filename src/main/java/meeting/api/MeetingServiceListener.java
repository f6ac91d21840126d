/*
 * In-meeting listener whose only active reaction is to a host's unmute request. On that request it
 * asks the SDK's in-meeting service whether the meeting is a webinar and, if so, shows the
 * unmute-request disclaimer with the context saved at construction. Every other callback has an
 * empty body, so those events pass through this listener without effect. This includes chat,
 * audio, video, recording, free-meeting, user list and webinar prompts.
 */
package meeting.api;

import android.content.Context;

import java.util.List;

import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.ZoomSDK;

import us.zoom.internal.helper.DisclaimerHelper;

public final class MeetingServiceListener implements InMeetingServiceListener {

    /**
     * Context used for the unmute disclaimer; it is the only state this listener keeps.
     */
    public final Context appContext;

    public MeetingServiceListener(MobileRTCVideoView videoView, Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void onChatMessageReceived(InMeetingChatMessage message) {

    }

    @Override
    public final void onUserNetworkQualityChanged(long userId) {

    }

    @Override
    public final void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {

    }

    @Override
    public final void onUserAudioTypeChanged(long userId) {

    }

    @Override
    public final void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) {

    }

    @Override
    public final void onUserAudioStatusChanged(long userId, AudioStatus audioStatus) {

    }

    @Override
    public final void onUserVideoStatusChanged(long userId, VideoStatus videoStatus) {

    }

    @Override
    public final void onHostAskStartVideo(long userId) {

    }

    @Override
    public final void onHostAskUnMute(final long userId) {
        // The webinar check is made against the SDK at call time, so it reflects the meeting in
        // progress when the request arrives. In a regular meeting the request produces nothing
        // here, and the user id is never consulted.
        if (ZoomSDK.getInstance().getInMeetingService().isWebinarMeeting()) {
            DisclaimerHelper.showUnmuteRequestDisclaimer(appContext);
        }
    }

    @Override
    public final void onClosedCaptionReceived(final String caption) {

    }

    @Override
    public final void onRecordingStatus(RecordingStatus status) {

    }

    @Override
    public final void onLocalRecordingStatus(RecordingStatus status) {

    }

    @Override
    public final void onFreeMeetingReminder(boolean p0, boolean p1, boolean p2) {

    }

    @Override
    public final void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType p0, String p1) {

    }

    @Override
    public final void onFreeMeetingUpgradeToGiftFreeTrialStart() {

    }

    @Override
    public final void onFreeMeetingUpgradeToGiftFreeTrialStop() {

    }

    @Override
    public final void onFreeMeetingUpgradeToProMeeting() {

    }

    @Override
    public final void onMeetingActiveVideo(long userId) {

    }

    /**
     * Failure state and error codes reach this listener but nothing here records or reacts to
     * them.
     */
    @Override
    public final void onMeetingFail(int meetingState, int meetingError) {

    }

    @Override
    public final void onMeetingLeaveComplete(long meetingId) {

    }

    /**
     * Joined and left user lists are not kept, so nothing in this class tracks participants.
     */
    @Override
    public final void onMeetingUserJoin(List<Long> userList) {

    }

    @Override
    public final void onMeetingUserLeave(List<Long> userList) {

    }

    @Override
    public final void onMeetingUserUpdated(long userId) {

    }

    @Override
    public final void onMeetingHostChanged(long userId) {

    }

    @Override
    public final void onMeetingCoHostChanged(long userId) {

    }

    @Override
    public final void onActiveVideoUserChanged(long userId) {

    }

    @Override
    public final void onActiveSpeakerVideoUserChanged(long userId) {

    }

    @Override
    public final void onSpotlightVideoChanged(boolean turnOn) {

    }

    @Override
    public final void onSilentModeChanged(boolean inSilentMode) {

    }

    @Override
    public final void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler event) {

    }

    @Override
    public final void onWebinarNeedRegister(final String registrationUrl) {}

    @Override
    public final void onSinkAllowAttendeeChatNotification(final int iMsgAttendeeChat) {}

    @Override
    public final void onSinkAttendeeChatPriviledgeChanged(final int iPrivilege) {}

    @Override
    public final void onMyAudioSourceTypeChanged(final int audioType) {}

    @Override
    public final void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {}

    @Override
    public final void onMeetingNeedColseOtherMeeting(final InMeetingEventHandler event) {}

    @Override
    public final void onInvalidReclaimHostkey() {}
}
