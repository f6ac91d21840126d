package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import android.widget.ToggleButton
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.PlayerToolbar
import com.brivivel.zoom.MeetingAudioState
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.MeetingVideoState
import com.brivivel.zoom.isInRoom
import com.brivivel.zoom.isInTransition

/**
 * A meeting player's controls: besides the player states, they show the user's audio and video
 * and the breakout room.
 */
interface ZoomControlsManager : PlayerControlsManager {

    fun update(roomToggle: ToggleButton, state: MeetingBreakoutState) = roomToggle.update(state)

    fun update(toolbar: PlayerToolbar, state: MeetingAudioState) = toolbar.update(state)

    fun update(toolbar: PlayerToolbar, state: MeetingVideoState) = toolbar.update(state)
}

/**
 * The room toggle: shown while there is a breakout room, checked in it, not to be used while
 * moving between rooms or in a room that may not be left.
 */
fun ToggleButton.update(state: MeetingBreakoutState) {
    visibility = if (state == MeetingBreakoutState.NONE) View.GONE else View.VISIBLE
    isChecked = isInRoom(state)
    isEnabled = !isInTransition(state) && state != MeetingBreakoutState.IN_CLOSED_ROOM
}

/** Microphone and speakers as the meeting allows them, checked while on. */
fun PlayerToolbar.update(state: MeetingAudioState) {
    when (state) {
        is MeetingAudioState.SpeakersAndMic -> {
            showControl(R.id.zoom_meeting_control_microphone, true)
            showControl(R.id.zoom_meeting_control_speakers, true)
            setControlChecked(R.id.zoom_meeting_control_microphone, state.micOn)
            setControlChecked(R.id.zoom_meeting_control_speakers, state.speakersOn)
        }
        is MeetingAudioState.SpeakersOnly -> {
            showControl(R.id.zoom_meeting_control_microphone, false)
            showControl(R.id.zoom_meeting_control_speakers, true)
            setControlChecked(R.id.zoom_meeting_control_speakers, state.speakersOn)
        }
        MeetingAudioState.Disabled -> {
            showControl(R.id.zoom_meeting_control_microphone, false)
            showControl(R.id.zoom_meeting_control_speakers, false)
        }
    }
}

/** The camera, where the meeting allows video, checked while on. */
fun PlayerToolbar.update(state: MeetingVideoState) {
    showControl(R.id.zoom_meeting_control_camera, state is MeetingVideoState.Enabled)
    if (state is MeetingVideoState.Enabled) setControlChecked(R.id.zoom_meeting_control_camera, state.cameraOn)
}
