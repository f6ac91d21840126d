/*
 * Turns InMeetingService's video, audio and breakout controllers into UI state values and carries
 * out user media and breakout actions. getCurrentRoom takes the previous room, so the ENTERING and
 * LEAVING states, which joinBreakoutRoom and leaveBreakoutRoom publish to the state manager before
 * calling the SDK, survive until the SDK reports the move. Actions that require unmute permission
 * do nothing when it is missing, and enabling the camera or microphone clears the stored resume
 * state.
 */
package com.brivivel.zoom

import us.zoom.sdk.InMeetingAudioController
import us.zoom.sdk.InMeetingBOController
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.InMeetingVideoController

internal class ZoomMeetingController(
    private val stateManager: ZoomStateManager,
    private val inMeetingService: InMeetingService
) {

    private val videoController: InMeetingVideoController =
        inMeetingService.inMeetingVideoController
    private val audioController: InMeetingAudioController =
        inMeetingService.inMeetingAudioController
    private val breakOutRoomsController: InMeetingBOController = inMeetingService.inMeetingBOController

    /**
     * Used while inside a breakout. A previous LEAVING state is kept until the SDK leaves the
     * room; otherwise the room is open or closed depending on allowLeaveBreakout.
     */
    private fun obtainInBreakout(
        previousRoom: ZoomRoom,
        allowLeaveBreakout: Boolean
    ): ZoomRoom {
        val prevBreakout = previousRoom.breakout()
        return if (prevBreakout.state != MeetingBreakoutState.LEAVING) {
            val newState =
                if (allowLeaveBreakout) MeetingBreakoutState.IN_ROOM else MeetingBreakoutState.IN_CLOSED_ROOM
            val newBreakout = ZoomRoom.Breakout(
                newState,
                ZoomCustomUIHealer.getBreakoutRoomName(breakOutRoomsController)
            )
            newBreakout
        } else {
            previousRoom
        }
    }

    /**
     * Used while breakouts run but the user is in the main room. A previous ENTERING state is
     * kept. For example, a previous LEAVING with leaving allowed gives LEFT, and with leaving not
     * allowed gives ASSIGNED.
     */
    private fun obtainOutBreakout(
        previousRoom: ZoomRoom,
        allowLeaveBreakout: Boolean
    ): ZoomRoom {
        val prevBreakout = previousRoom.breakout()
        val prevState = prevBreakout.state

        return if (prevState != MeetingBreakoutState.ENTERING) {
            val isLeftAfterLeaving =
                (prevState == MeetingBreakoutState.LEAVING || prevState == MeetingBreakoutState.LEFT) &&
                        allowLeaveBreakout
            val newState = if (isLeftAfterLeaving) MeetingBreakoutState.LEFT
            else MeetingBreakoutState.ASSIGNED

            ZoomRoom.Main(
                ZoomRoom.Breakout(
                    newState,
                    ZoomCustomUIHealer.getBreakoutRoomName(breakOutRoomsController)
                )
            )
        } else {
            previousRoom
        }
    }

    internal fun getCurrentRoom(meeting: ZoomMeeting?, previousRoom: ZoomRoom): ZoomRoom {
        // A null meeting leaves breakouts leavable. isInBOMeeting is checked before isBOStarted.
        val allowLeaveBreakout = meeting?.settings?.allowLeaveBreakout ?: true
        return when {
            breakOutRoomsController.isInBOMeeting -> obtainInBreakout(
                previousRoom,
                allowLeaveBreakout
            )
            breakOutRoomsController.isBOStarted -> obtainOutBreakout(
                previousRoom,
                allowLeaveBreakout
            )
            else -> ZoomRoom.Main()
        }
    }

    /**
     * For example, when audio is connected but muted, the result is SpeakersAndMic(false, true).
     * Without unmute permission, only the connection is reported.
     */
    internal fun audioState(): MeetingAudioState =
        if (!audioController.canUnmuteMyAudio()) MeetingAudioState.SpeakersOnly(
            audioController.isAudioConnected
        )
        else MeetingAudioState.SpeakersAndMic(
            audioController.isAudioConnected && !audioController.isMyAudioMuted,
            audioController.isAudioConnected
        )

    internal fun videoState(): MeetingVideoState =
        if (!videoController.canUnmuteMyVideo()) MeetingVideoState.Disabled
        else if (videoController.isMyVideoMuted) MeetingVideoState.Enabled(cameraOn = false)
        else MeetingVideoState.Enabled(cameraOn = true)

    internal fun isChatEnabled(): Boolean =
        ZoomCustomUIHealer.isChatEnabled(inMeetingService)

    internal fun isQAEnabled(): Boolean =
        ZoomCustomUIHealer.isQAEnabled(inMeetingService)

    fun setVideoRotation(rotation: Int) {
        videoController.rotateMyVideo(rotation)
    }

    fun setVideo(enabled: Boolean) {
        if (videoController.canUnmuteMyVideo()) {
            videoController.muteMyVideo(!enabled)
            if (enabled) {
                stateManager.clearResumeState()
            }
        }
    }

    /**
     * Acts only when the request differs from the connection state. The microphone is muted before
     * speakers are dropped, and webinars go through ZoomCustomUIHealer instead of VoIP.
     */
    fun setSpeakers(enabled: Boolean) {
        if (enabled != audioController.isAudioConnected) {
            if (audioController.canUnmuteMyAudio() && !enabled) {
                audioController.muteMyAudio(true)
            }
            if (inMeetingService.isWebinarMeeting) {
                ZoomCustomUIHealer.setWebinarAttendeeSpeakers(enabled)
            } else {
                if (enabled) audioController.connectAudioWithVoIP() else audioController.disconnectAudio()
            }
        }
    }

    /**
     * Turning the mic on also connects the speakers, so the unmuted mic is audible.
     */
    fun setMicrophone(enabled: Boolean) {
        if (audioController.canUnmuteMyAudio()) {
            audioController.muteMyAudio(!enabled)
            if (enabled) {
                setSpeakers(true)
                stateManager.clearResumeState()
            }
        }
    }

    fun joinBreakoutRoom() {
        // Does nothing unless breakouts have started and the user is outside them, or if the
        // attendee helper is null.
        breakOutRoomsController.boAttendeeHelper
            .takeIf { breakOutRoomsController.isBOStarted && !breakOutRoomsController.isInBOMeeting }
            ?.let {
                stateManager.onRoom(
                    ZoomRoom.Main(
                        ZoomRoom.Breakout(
                            state = MeetingBreakoutState.ENTERING,
                            name = ZoomCustomUIHealer.getBreakoutRoomName(breakOutRoomsController)
                        )
                    )
                )
                // ENTERING is published first, so getCurrentRoom keeps it until the SDK reports
                // the user inside.
                it.joinBo()
            }
    }

    fun leaveBreakoutRoom() {
        if (breakOutRoomsController.isInBOMeeting) {
            stateManager.onRoom(
                ZoomRoom.Breakout(
                    MeetingBreakoutState.LEAVING,
                    ZoomCustomUIHealer.getBreakoutRoomName(breakOutRoomsController)
                )
            )

            // LEAVING is published first, so obtainInBreakout keeps it until the SDK reports the
            // user outside.
            ZoomCustomUIHealer.leaveBreakoutRoom(breakOutRoomsController)
        }
    }

    /**
     * A user without unmute permission counts as off, so the stored flags are true only for media
     * that is actually live.
     */
    internal fun storeMediaState(storeFunction: (microphone: Boolean, video: Boolean) -> Unit) {
        storeFunction(
            audioController.canUnmuteMyAudio() && !audioController.isMyAudioMuted,
            videoController.canUnmuteMyVideo() && !videoController.isMyVideoMuted
        )
    }
}
