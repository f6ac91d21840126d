package com.brivivel.zoom

/**
 * Everything the bridge knows of the SDK and the current meeting.
 */
data class ZoomState(
    val initialized: Boolean = false,
    val meetingState: ZoomMeetingState = ZoomMeetingState.Idle,
    val room: ZoomRoom = ZoomRoom.Main(),
    val meeting: ZoomMeeting? = null
) {
    /**
     * True while a meeting other than [meeting] is joined or being joined.
     */
    fun isOtherMeetingRunning(meeting: ZoomMeeting): Boolean =
        this.meeting != null && this.meeting.id != meeting.id && meetingState !is ZoomMeetingState.Idle
}

fun isOtherMeetingRunning(state: ZoomState, meeting: ZoomMeeting): Boolean =
    state.isOtherMeetingRunning(meeting)
