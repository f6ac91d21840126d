/*
 * Shows the inline meeting player's controls for each PlayerControlsState handed to toState, and
 * turns a tap on Join into onConnectToMeeting or, while the passcode form is up, into
 * onSetMeetingPassword. The last state given to toState is kept in state, and the Join click and
 * destroy read it to tell whether the passcode form is showing. The passcode field reports back
 * through onPasswordUpdated: each edit enables Join only for non-empty text, and Done applies the
 * passcode. animateHide and animateShow move only the leave, full-screen, room and toolbar views;
 * Join and the passcode field are shown or hidden by toState alone.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.widget.ImageButton
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.PlayerToolbar

/**
 * The inline meeting player's controls: Join while the session's meeting may be joined (or its
 * start failed), the passcode form, and in the meeting the leave, full-screen and room buttons with
 * the control bar.
 */
class InlineControlsManagerImpl(playerOverlayLayout: ConstraintLayout) :
        BaseControlsAppearanceManager(playerOverlayLayout), ZoomControlsManager {

    /** Join was tapped with no passcode asked. */
    var onConnectToMeeting: (() -> Unit)? = null
    /** Join was tapped on the passcode form. */
    var onSetMeetingPassword: ((String) -> Unit)? = null

    val controlsMenu: PlayerToolbar = findControl(R.id.zoom_meeting_toolbar)
    val isBreakoutJoined: ToggleButton = findControl(R.id.zoom_meeting_toggle_room)
    val leaveButton: ImageButton = findControl(R.id.zoom_meeting_button_leave)
    val fullscreenButton: ImageButton = findControl(R.id.zoom_meeting_button_fullscreen)
    private val joinButton: BrivivelButton = findControl(R.id.zoom_meeting_button_join)
    /**
     * Text edits call onPasswordUpdated(false), and the keyboard's Done with a non-empty passcode
     * calls onPasswordUpdated(true).
     */
    private val passwordHelper = ZoomPasswordHelper(playerOverlayLayout, ::onPasswordUpdated)
    private var state: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        // Starts with every control gone and the passcode field hidden. This runs after the fields
        // above are set, because Kotlin runs property initializers and init blocks in the order
        // they are written.
        toState(state)
        joinButton.setOnClickListener {
            if (state == PlayerControlsState.MeetingPassword) onPasswordUpdated(true)
            else onConnectToMeeting?.invoke()
        }
    }

    private fun onPasswordUpdated(apply: Boolean) {
        if (apply) {
            passwordHelper.show(false)
            onSetMeetingPassword?.invoke(passwordHelper.password)
        } else {
            // Example: typing one character enables Join, and deleting it disables Join again.
            joinButton.isEnabled = passwordHelper.password.isNotEmpty()
        }
    }

    override fun destroy() {
        super.destroy()
        // The keyboard is hidden only when the passcode form was the last state shown.
        if (state == PlayerControlsState.MeetingPassword) passwordHelper.hideKeyboard()
    }

    override fun toState(newState: PlayerControlsState) {
        when {
            newState == PlayerControlsState.NotInitialized -> {
                makeGone(joinButton, isBreakoutJoined, leaveButton, fullscreenButton, controlsMenu)
                passwordHelper.show(false)
            }
            // Join is re-enabled here because the passcode branch leaves it disabled.
            newState == PlayerControlsState.MeetingAvailable || newState == PlayerControlsState.InitializationFailed -> {
                makeGone(isBreakoutJoined, leaveButton, fullscreenButton, controlsMenu)
                makeVisible(joinButton)
                passwordHelper.show(false)
                joinButton.isEnabled = true
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            newState == PlayerControlsState.MeetingConnecting -> {
                makeGone(joinButton, isBreakoutJoined, controlsMenu)
                makeVisible(leaveButton, fullscreenButton)
                passwordHelper.show(false)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            newState == PlayerControlsState.MeetingPassword -> {
                makeGone(isBreakoutJoined, controlsMenu, fullscreenButton)
                makeVisible(joinButton, leaveButton)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                // The old passcode is cleared before the field shows, and Join stays disabled
                // until an edit leaves text in it.
                passwordHelper.clear()
                passwordHelper.show(true)
                joinButton.isEnabled = false
            }
            newState is PlayerControlsState.InZoomMeeting -> {
                makeGone(joinButton)
                makeVisible(leaveButton, fullscreenButton, controlsMenu)
                passwordHelper.show(false)
                // The room toggle is left out of makeVisible because this update sets its
                // visibility from the breakout state, and hides it for NONE.
                update(isBreakoutJoined, newState.breakoutState)
                update(controlsMenu, newState.audioState)
                update(controlsMenu, newState.videoState)
                controlsMenu.showControl(R.id.zoom_meeting_control_chat, newState.chatEnabled)
                controlsMenu.showControl(R.id.zoom_meeting_control_qa, newState.qaEnabled)
                controlsMenu.maxVisibleControls = 4
                // Only a permanent showing is relaxed to SHOWN; any other appearance is left as it
                // is.
                if (appearance == ControlsAppearance.SHOWN_PERMANENTLY) switchAppearance(ControlsAppearance.SHOWN)
            }
        }
        // The state is recorded even when no branch matched. An InHLSMeeting state matches none,
        // so every view stays as it was.
        state = newState
    }

    override fun animateHide() {
        isBreakoutJoined.fade(false)
        leaveButton.slideOut(up = true)
        fullscreenButton.slideOut(up = true)
        controlsMenu.slideOut(up = false)
    }

    override fun animateShow() {
        isBreakoutJoined.fade(true)
        leaveButton.slideIn()
        fullscreenButton.slideIn()
        controlsMenu.slideIn()
    }
}
