package com.brivivel.android.app.fragments.schedule.stream

/**
 * What a session player's controls show: nothing yet, a session ready to join, joining, or an HLS
 * stream playing ([soundEnabled], [playing], and [isSeekEnabled] for a recording one may browse).
 */
sealed class PlayerControlsState {
    object NotInitialized : PlayerControlsState()
    object MeetingAvailable : PlayerControlsState()
    object MeetingConnecting : PlayerControlsState()

    data class InHLSMeeting(
            val soundEnabled: Boolean,
            val playing: Boolean,
            val isSeekEnabled: Boolean
    ) : PlayerControlsState()
}
