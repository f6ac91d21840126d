/*
 * Maps each PlayerControlsState of a Zoom meeting in the floating window onto the controls: which
 * are visible or gone, whether the passcode field shows, whether Join is enabled and how the
 * controls appear. toState makes these changes and records the new state last. ZoomPasswordHelper
 * reports passcode changes through onPasswordUpdated, which either enables Join or, when applied,
 * sends the text to onPasswordSubmit.
 */
package com.brivivel.android.app.floatingwindow.players

import android.widget.ImageButton
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.schedule.stream.BaseControlsAppearanceManager
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance
import com.brivivel.android.app.fragments.schedule.stream.PlayerControlsState
import com.brivivel.android.app.fragments.schedule.stream.ZoomControlsManager
import com.brivivel.android.app.fragments.schedule.stream.ZoomPasswordHelper
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.PlayerToolbar

/**
 * An implementation of Zoom controls & control appearance for a floating window.
 */
class FloatingControlsManagerImpl(controlsLayout: ConstraintLayout) :
    BaseControlsAppearanceManager(controlsLayout), ZoomControlsManager {

    public var onLeaveMeeting: (() -> Unit)? = null
    /**
     * Receives the passcode text when it is applied, either through the password helper or through
     * Join.
     */
    public var onPasswordSubmit: ((String) -> Unit)? = null

    val controlsLayout: ConstraintLayout = controlsLayout

    /**
     * Looked up once by id at construction.
     */
    val toolbar = findControl<PlayerToolbar>(R.id.zoom_meeting_toolbar)
    val roomToggle = findControl<ToggleButton>(R.id.zoom_meeting_toggle_room)
    val leaveButton = findControl<ImageButton>(R.id.zoom_meeting_button_leave)
    val fullscreenButton = findControl<ImageButton>(R.id.zoom_meeting_button_fullscreen)
    val joinButton = findControl<BrivivelButton>(R.id.zoom_meeting_button_join)

    /**
     * Declared before init, so it already exists when the first toState call shows or hides the
     * passcode field.
     */
    private val passwordHelper = ZoomPasswordHelper(controlsLayout, this::onPasswordUpdated)

    var state: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        // Applies NotInitialized, hiding every control and the passcode field before the listeners
        // are set.
        toState(state)

        // Join submits the passcode typed (as the keyboard's Done does) and shows the connecting controls.
        joinButton.setOnClickListener {
            // Read before toState, which overwrites state; outside the passcode step, Join only
            // switches to the connecting controls.
            if (state == PlayerControlsState.MeetingPassword) onPasswordUpdated(true)
            toState(PlayerControlsState.MeetingConnecting)
        }
        roomToggle.setOnCheckedChangeListener { _, _ -> }
    }

    override fun animateHide() {
        AnimationUtils.fadeOut(controlsLayout.background).start()
        slideOut(roomToggle, true)
        slideOut(leaveButton, true)
        slideOut(fullscreenButton, false)
        slideOut(toolbar, false)
    }

    override fun animateShow() {
        AnimationUtils.fadeIn(controlsLayout.background).start()
        slideIn(roomToggle)
        slideIn(leaveButton)
        slideIn(fullscreenButton)
        slideIn(toolbar)
    }

    /**
     * With true, the current passcode goes to onPasswordSubmit; with false, only Join's enabled
     * state follows the text, so an empty passcode disables Join.
     */
    private fun onPasswordUpdated(apply: Boolean) {
        if (apply) {
            onPasswordSubmit?.invoke(passwordHelper.password)
        } else {
            joinButton.isEnabled = passwordHelper.password.isNotEmpty()
        }
    }

    override fun destroy() {
        super.destroy()

        // The passcode field is shown only in MeetingPassword, so that is the only state in which
        // the keyboard is hidden here.
        if (state == PlayerControlsState.MeetingPassword) {
            passwordHelper.hideKeyboard()
        }
    }

    override fun toState(newState: PlayerControlsState) {
        // Singleton states are matched with ==, and InZoomMeeting with is because it carries data;
        // each branch sets visibility and the passcode field before the appearance.
        if (newState == PlayerControlsState.NotInitialized) {
            // Not yet initialized
            makeGone(joinButton, roomToggle, leaveButton, fullscreenButton, toolbar)
            passwordHelper.show(false)
        } else if (newState == PlayerControlsState.InitializationFailed) {
            // The initialization failed for some reason
            makeGone(roomToggle, leaveButton, fullscreenButton, toolbar)
            makeVisible(joinButton)
            passwordHelper.show(false)
        } else if (newState == PlayerControlsState.MeetingPassword) {
            // The password request
            makeGone(roomToggle, toolbar)
            makeVisible(joinButton, leaveButton, fullscreenButton)
            switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            passwordHelper.clear()
            passwordHelper.show(true)
            // Join stays disabled until onPasswordUpdated(false) sees non-empty text.
            joinButton.isEnabled = false
        } else if (newState == PlayerControlsState.MeetingAvailable) {
            // The meeting is ready to join
            makeGone(roomToggle, leaveButton, fullscreenButton, toolbar)
            makeVisible(joinButton)
            passwordHelper.show(false)
            switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            joinButton.isEnabled = true
        } else if (newState == PlayerControlsState.MeetingConnecting) {
            // The in-progress state after joining the meeting is requested
            makeGone(joinButton, roomToggle, toolbar)
            makeVisible(leaveButton, fullscreenButton)
            passwordHelper.show(false)
            switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
        } else if (newState is PlayerControlsState.InZoomMeeting) {
            // The meeting is in progress
            makeGone(joinButton)
            makeVisible(leaveButton, fullscreenButton, toolbar)
            passwordHelper.show(false)
            // Apply meeting-related parameters
            update(roomToggle, newState.breakoutState)
            toolbar.apply {
                update(this, newState.audioState)
                update(this, newState.videoState)
                showControl(R.id.zoom_meeting_control_chat, newState.chatEnabled)
                showControl(R.id.zoom_meeting_control_qa, newState.qaEnabled)
                setMaxVisibleControls(4)
            }
            // Stop showing the controls permanently once the meeting is in progress
            if (appearance == ControlsAppearance.SHOWN_PERMANENTLY) {
                // Only the permanent mode is relaxed; any other appearance already in effect is
                // left as it is.
                switchAppearance(ControlsAppearance.SHOWN)
            }
        }
        // Assigned after the views change, so while a branch runs, state still holds the previous
        // value.
        state = newState
    }
}
