package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import android.widget.ImageButton
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.PlayerRewindBar
import com.brivivel.android.app.widget.ToggleImageButton

/**
 * The full-screen HLS player's controls: close, play/pause (checked while playing), sound (checked
 * while on) and the rewind bar of a recording. onShowControls gets true when controls appear and
 * false when they hide.
 */
class FullscreenHLSControlsManagerImpl(private val controlsLayout: View,
        private val onShowControls: (show: Boolean) -> Unit
) : BaseControlsAppearanceManager(controlsLayout), PlayerControlsManager {

    val closeButton: ImageButton = findControl(R.id.player_button_close)
    val playButton: ToggleImageButton = findControl(R.id.player_button_play_pause)
    val soundButton: ToggleImageButton = findControl(R.id.player_button_sound)
    val rewindBar: PlayerRewindBar = findControl(R.id.player_seek_bar)

    var state: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        toState(state)
        // Controls stay while the bar is dragged, and after it while paused.
        rewindBar.setOnSeekInProgress { inProgress ->
            switchAppearance(if (inProgress ||
                (state as? PlayerControlsState.InHLSMeeting)?.playing == false) ControlsAppearance.SHOWN_PERMANENTLY
            else ControlsAppearance.SHOWN)
        }
    }

    override fun toState(newState: PlayerControlsState) {
        when (newState) {
            PlayerControlsState.NotInitialized, PlayerControlsState.MeetingAvailable -> {
                makeGone(playButton, soundButton, rewindBar)
                makeVisible(closeButton)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            PlayerControlsState.MeetingConnecting -> {
                makeGone(playButton, soundButton, rewindBar)
                makeVisible(closeButton)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            is PlayerControlsState.InHLSMeeting -> {
                makeVisible(closeButton, playButton, soundButton)
                if (newState.isSeekEnabled) makeVisible(rewindBar) else makeGone(rewindBar)
                soundButton.isChecked = newState.soundEnabled
                // Checked means paused, as on the floating player: a tap turns it over first.
                playButton.isChecked = !newState.playing
                // Paused playback keeps the controls; playing lets them hide again.
                if (!newState.playing) {
                    switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                } else if (appearance == ControlsAppearance.SHOWN_PERMANENTLY) {
                    switchAppearance(ControlsAppearance.SHOWN)
                }
            }
            else -> Unit
        }
        state = newState
    }

    override fun animateHide() {
        onShowControls(false)
        fade(closeButton, false)
        fade(playButton, false)
        fade(soundButton, false)
        fade(rewindBar, false)
    }

    override fun animateShow() {
        onShowControls(true)
        fade(closeButton, true)
        fade(playButton, true)
        fade(soundButton, true)
        fade(rewindBar, true)
    }
}
