package com.brivivel.zoom

/**
 * Meeting status as the bridge shows it; only InMeeting carries the meeting's details.
 */
sealed class ZoomMeetingState {
    object Idle : ZoomMeetingState()
    object Connecting : ZoomMeetingState()
    object WaitingForHost : ZoomMeetingState()
    object InWaitingRoom : ZoomMeetingState()
    object Disconnecting : ZoomMeetingState()
    object Reconnecting : ZoomMeetingState()
    object Failed : ZoomMeetingState()

    data class InMeeting(
        val currentUserId: Long = -1L,
        val audioState: MeetingAudioState = MeetingAudioState.Disabled,
        val videoState: MeetingVideoState = MeetingVideoState.Disabled,
        val chatEnabled: Boolean = false,
        val qaEnabled: Boolean = false,
        /** Null while nobody shares. */
        val sharingUserId: Long? = null,
        /** -1 in webinars, where the active video is the panel's. */
        val activeUserId: Long? = null,
        val inMeetingUserCount: Int = 0,
        val inMeetingUserList: List<Long> = emptyList()
    ) : ZoomMeetingState()
}
