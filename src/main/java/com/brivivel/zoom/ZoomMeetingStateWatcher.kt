/*
 * Forwards the Zoom SDK's meeting, in-meeting and breakout-room callbacks to a ZoomStateManager.
 * Failure codes and leave reasons become ZoomHelperError values, and credential prompts become
 * handler wrappers. Nothing arrives until connect registers this object with the three SDK
 * sources. Audio and video callbacks are kept only for the local user, while participant and
 * active-video changes pass on unfiltered.
 */
package com.brivivel.zoom

import com.brivivel.zoom.utils.SimpleInMeetingServiceListener
import us.zoom.sdk.BOStatus
import us.zoom.sdk.InMeetingBOControllerListener
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.InMeetingServiceListener
import us.zoom.sdk.MeetingEndReason
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK

/**
 * Hands the SDK's callbacks to [stateManager]. [connect] registers it with the SDK's services once
 * the SDK is initialized.
 */
internal class ZoomMeetingStateWatcher(
    private val stateManager: ZoomStateManager
) : SimpleInMeetingServiceListener, MeetingServiceListener, InMeetingBOControllerListener {

    private val zoomSDK = ZoomSDK.getInstance()

    /**
     * Call only after the SDK is initialized, since the in-meeting service and its breakout
     * controller are reached directly.
     */
    fun connect() {
        zoomSDK.meetingService.addListener(this)
        zoomSDK.inMeetingService.addListener(this)
        zoomSDK.inMeetingService.inMeetingBOController.addListener(this)
    }

    /**
     * False when there is no in-meeting service, so audio and video callbacks outside a meeting
     * are dropped.
     */
    private fun isMyself(userId: Long) = zoomSDK.inMeetingService?.isMyself(userId) == true

    /**
     * For a failed status the error goes first, so the manager knows the cause before it handles
     * the status itself.
     */
    override fun onMeetingStatusChanged(status: MeetingStatus, errorCode: Int, internalErrorCode: Int) {
        if (status == MeetingStatus.MEETING_STATUS_FAILED) {
            stateManager.onError(ZoomHelperError.MeetingInternalError(errorCode, internalErrorCode))
        }
        stateManager.onStatus(status)
    }

    override fun onMeetingNeedPasswordOrDisplayName(
        needPassword: Boolean,
        needDisplayName: Boolean,
        handler: InMeetingEventHandler
    ) {
        // When both a password and a name are asked, the password handler is used; the name
        // handler comes only when no password is needed.
        val dataHandler = if (needPassword) ZoomPasswordHandlerImpl(handler) else ZoomNameHandlerImpl(handler)
        stateManager.onError(ZoomHelperError.MeetingUserDataMissing(dataHandler))
    }

    override fun onJoinWebinarNeedUserNameAndEmail(handler: InMeetingEventHandler) {
        stateManager.onJoinWebinar(ZoomEmailHandlerImpl(handler))
    }

    override fun onMeetingFail(errorCode: Int, internalErrorCode: Int) {
        stateManager.onError(ZoomHelperError.MeetingInternalError(errorCode, internalErrorCode))
    }

    /**
     * Only these four end reasons become errors, and any other reason, including a normal leave,
     * reports nothing.
     */
    override fun onMeetingLeaveComplete(endReason: Long) {
        when (endReason.toInt()) {
            MeetingEndReason.KICK_BY_HOST -> ZoomHelperError.MeetingUserBanned
            MeetingEndReason.END_BY_HOST -> ZoomHelperError.MeetingEndedByHost
            MeetingEndReason.END_FOR_JBHTIMEOUT -> ZoomHelperError.MeetingTimeout
            MeetingEndReason.END_FOR_FREEMEET_TIMEOUT -> ZoomHelperError.FreeMeetingEnded
            else -> null
        }?.let { stateManager.onError(it) }
    }

    override fun onUserAudioStatusChanged(userId: Long, status: InMeetingServiceListener.AudioStatus) {
        if (isMyself(userId)) stateManager.onAudio()
    }

    override fun onUserAudioTypeChanged(userId: Long) {
        if (isMyself(userId)) stateManager.onAudio()
    }

    override fun onUserVideoStatusChanged(userId: Long, status: InMeetingServiceListener.VideoStatus) {
        if (isMyself(userId)) stateManager.onVideo()
    }

    /**
     * Active-speaker and active-video changes both feed the same manager call.
     */
    override fun onActiveSpeakerVideoUserChanged(userId: Long) {
        stateManager.onActiveSpeaker(userId)
    }

    override fun onActiveVideoUserChanged(userId: Long) {
        stateManager.onActiveSpeaker(userId)
    }

    override fun onMeetingActiveVideo(userId: Long) {
        stateManager.onSharing(userId)
    }

    /**
     * The ids are not passed on; the manager only learns that the participant list changed.
     */
    override fun onMeetingUserJoin(userIds: MutableList<Long>) {
        stateManager.onParticipants()
    }

    override fun onMeetingUserLeave(userIds: MutableList<Long>) {
        stateManager.onParticipants()
    }

    override fun onHostAskUnMute(userId: Long) {
        stateManager.onEvent(ZoomMeetingEvent.EnableMicrophoneAsked)
    }

    override fun onHostAskStartVideo(userId: Long) {
        stateManager.onEvent(ZoomMeetingEvent.EnableCameraAsked)
    }

    /**
     * The manager gets only whether breakout rooms are stopping, and every other status passes
     * false.
     */
    override fun onBOStatusChanged(status: BOStatus) {
        stateManager.onRoom(status == BOStatus.STOPPING)
    }
}
