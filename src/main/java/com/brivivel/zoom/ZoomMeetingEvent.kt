package com.brivivel.zoom

/**
 * One-off things the screens must answer; None once answered.
 */
sealed class ZoomMeetingEvent {
    object None : ZoomMeetingEvent()
    /** The host asks to unmute. */
    object EnableMicrophoneAsked : ZoomMeetingEvent()
    /** The host asks to start video. */
    object EnableCameraAsked : ZoomMeetingEvent()
    /** The session ended and the meeting was left. */
    object MeetingFinished : ZoomMeetingEvent()
    data class LeaveRequested(val room: ZoomRoom) : ZoomMeetingEvent()
    data class UserPermissionRequested(val systemPermissionName: String) : ZoomMeetingEvent()
}
