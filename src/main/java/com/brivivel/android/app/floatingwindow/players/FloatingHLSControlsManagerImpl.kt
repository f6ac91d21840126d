/*
 * Drives the HLS playback controls in the floating window from PlayerControlsState. toState sets
 * which controls are visible, their checked states and the appearance mode, then records the
 * state. The seek bar listener reads that recorded state to decide whether the controls stay
 * pinned after a seek. animateShow and animateHide fade the background and each control together.
 */
package com.brivivel.android.app.floatingwindow.players

import android.view.View
import android.widget.ImageButton
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.schedule.stream.BaseControlsAppearanceManager
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsManager
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.PlayerRewindBar
import com.brivivel.android.app.widget.ToggleImageButton

/**
 * An implementation of HLS controls & control appearance for a floating window.
 */
class FloatingHLSControlsManagerImpl(controlsLayout: View) :
    BaseControlsAppearanceManager(controlsLayout), PlayerControlsManager {

    val controlsLayout: View = controlsLayout

    val fullscreenButton = findControl<ImageButton>(R.id.player_button_fullscreen)
    val soundToggle = findControl<ToggleImageButton>(R.id.player_button_sound)
    val playPauseToggle = findControl<ToggleImageButton>(R.id.player_button_play_pause)
    val seekBar = findControl<PlayerRewindBar>(R.id.player_seek_bar)

    var state: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        // toState has no branch for NotInitialized, so this only sets the field, and the controls
        // keep whatever visibility the layout gives them. In the seek listener, inProgress false
        // with an InHLSMeeting state whose playing is false gives SHOWN_PERMANENTLY. With any
        // other state, the safe cast yields null, null == false is false, and the result is SHOWN.
        toState(state)
        // Controls stay pinned while the seek bar is dragged and resume normal appearance once it
        // is released, unless playback is paused.
        seekBar.setOnSeekInProgress { inProgress ->
            switchAppearance(if (inProgress ||
                (state as? PlayerControlsState.InHLSMeeting)?.playing == false) ControlsAppearance.SHOWN_PERMANENTLY
            else ControlsAppearance.SHOWN)
        }
    }

    override fun animateHide() {
        AnimationUtils.fadeOut(controlsLayout.background).start()
        fade(playPauseToggle, false)
        fade(fullscreenButton, false)
        fade(soundToggle, false)
        fade(seekBar, false)
    }

    override fun animateShow() {
        AnimationUtils.fadeIn(controlsLayout.background).start()
        fade(playPauseToggle, true)
        fade(fullscreenButton, true)
        fade(soundToggle, true)
        fade(seekBar, true)
    }

    /**
     * Only MeetingAvailable, MeetingConnecting and InHLSMeeting change the views; any other state
     * just updates the field at the end.
     */
    override fun toState(newState: PlayerControlsState) {
        if (newState == PlayerControlsState.MeetingAvailable) {
            // The playback is ready to start
            makeGone(playPauseToggle, fullscreenButton, soundToggle, seekBar)
            switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
        } else if (newState == PlayerControlsState.MeetingConnecting) {
            // The in-progress state after the playback is requested
            makeGone(playPauseToggle, soundToggle, seekBar)
            makeVisible(fullscreenButton)
            switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
        } else if (newState is PlayerControlsState.InHLSMeeting) {
            makeVisible(playPauseToggle, fullscreenButton, soundToggle)
            if (newState.isSeekEnabled) {
                makeVisible(seekBar)
            } else {
                makeGone(seekBar)
            }
            soundToggle.setChecked(newState.soundEnabled)
            // Checked means paused: playing = true leaves the toggle unchecked, and playing =
            // false checks it.
            playPauseToggle.setChecked(!newState.playing)
            // Show controls permanently if it's in pause mode
            if (!newState.playing) {
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            } else if (appearance == ControlsAppearance.SHOWN_PERMANENTLY) {
                switchAppearance(ControlsAppearance.SHOWN)
            }
        }
        // Recorded last, and read later by the seek bar listener.
        state = newState
    }

}
