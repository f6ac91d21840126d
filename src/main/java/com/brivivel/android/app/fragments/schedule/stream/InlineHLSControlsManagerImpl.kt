/*
 * Shows the inline HLS player's controls for each PlayerControlsState handed to toState, and keeps
 * them on screen while the stream is paused or the rewind bar is being dragged. No state is
 * stored: the seek listener reads playPauseToggle, which toState checks exactly when the stream is
 * not playing. animateHide and animateShow fade all four controls together.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import android.widget.ImageButton
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.PlayerRewindBar
import com.brivivel.android.app.widget.ToggleImageButton

/**
 * The inline HLS player's controls over [playerView]: full screen, play/pause, sound and, for a
 * recording, the rewind bar; while the stream is paused they stay on screen.
 */
class InlineHLSControlsManagerImpl(private val playerView: View, controlsLayout: View) :
        BaseControlsAppearanceManager(controlsLayout), PlayerControlsManager {

    val fullscreenButton: ImageButton = findControl(R.id.player_button_fullscreen)
    val playPauseToggle: ToggleImageButton = findControl(R.id.player_button_play_pause)
    val muteToggle: ToggleImageButton = findControl(R.id.player_button_sound)
    val rewindBar: PlayerRewindBar = findControl(R.id.player_seek_bar)

    init {
        toState(PlayerControlsState.NotInitialized)
        // Example: if a seek ends while paused (toggle checked), the controls stay
        // SHOWN_PERMANENTLY; the same seek while playing drops them to SHOWN.
        rewindBar.setOnSeekInProgress { inProgress ->
            switchAppearance(if (inProgress || playPauseToggle.isChecked) ControlsAppearance.SHOWN_PERMANENTLY
            else ControlsAppearance.SHOWN)
        }
    }

    override fun toState(newState: PlayerControlsState) {
        when {
            // This also hides the full-screen button. InitializationFailed, MeetingPassword and
            // InZoomMeeting match no branch and leave the views unchanged.
            newState == PlayerControlsState.NotInitialized || newState == PlayerControlsState.MeetingAvailable -> {
                makeGone(playPauseToggle, fullscreenButton, muteToggle, rewindBar)
            }
            newState == PlayerControlsState.MeetingConnecting -> {
                makeGone(playPauseToggle, muteToggle, rewindBar)
                makeVisible(fullscreenButton)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            newState is PlayerControlsState.InHLSMeeting -> {
                makeVisible(playPauseToggle, fullscreenButton, muteToggle)
                if (newState.isSeekEnabled) makeVisible(rewindBar) else makeGone(rewindBar)
                muteToggle.setChecked(newState.soundEnabled)
                // Checked means paused, the reverse of playing.
                playPauseToggle.setChecked(!newState.playing)
                // Pausing pins the controls. Resuming relaxes only a permanent showing to SHOWN
                // and leaves any other appearance alone.
                if (!newState.playing) switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                else if (appearance == ControlsAppearance.SHOWN_PERMANENTLY) switchAppearance(ControlsAppearance.SHOWN)
            }
        }
    }

    override fun animateHide() {
        fade(playPauseToggle, false)
        fade(fullscreenButton, false)
        fade(muteToggle, false)
        fade(rewindBar, false)
    }

    override fun animateShow() {
        fade(playPauseToggle, true)
        fade(fullscreenButton, true)
        fade(muteToggle, true)
        fade(rewindBar, true)
    }
}
