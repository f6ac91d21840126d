package com.brivivel.android.app.fragments.schedule.stream

import com.brivivel.zoom.MeetingAudioState
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.MeetingVideoState

/**
 * What a session player's controls show: nothing yet, a session ready to join, joining, or an HLS
 * stream playing ([soundEnabled], [playing], and [isSeekEnabled] for a recording one may browse);
 * for a meeting also a failed start, the passcode asked, and the meeting going on.
 */
sealed class PlayerControlsState {
    object NotInitialized : PlayerControlsState()
    object MeetingAvailable : PlayerControlsState()
    object MeetingConnecting : PlayerControlsState()
    object InitializationFailed : PlayerControlsState()
    object MeetingPassword : PlayerControlsState()

    /**
     * In the meeting: the user's audio and video, the breakout room's state, chat and Q&A on offer;
     * whether the view modes may be switched, and the screen's orientation.
     */
    data class InZoomMeeting(
            val audioState: MeetingAudioState,
            val videoState: MeetingVideoState,
            val breakoutState: MeetingBreakoutState,
            val chatEnabled: Boolean,
            val qaEnabled: Boolean,
            val modeSwitchEnabled: Boolean = false,
            val inLandscape: Boolean = false
    ) : PlayerControlsState()

    data class InHLSMeeting @JvmOverloads constructor(
            val soundEnabled: Boolean,
            val playing: Boolean,
            val isSeekEnabled: Boolean,
            val inLandscape: Boolean = false
    ) : PlayerControlsState()
}
