/*
 * Manages the full-screen meeting controls. toState shows or hides the join button, password
 * entry, leave button, room toggle, mode switch and toolbar for each PlayerControlsState, and
 * picks whether the overlay stays up permanently. The base class handles auto-hide, and this class
 * supplies the slide and fade animations. Password input reaches onPasswordUpdated from the join
 * button or the password helper, and that method either submits the password through
 * onPasswordUpdatedCallback or updates the join button's enabled state.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.PlayerToolbar
import com.brivivel.android.app.widget.SwitchView
import com.brivivel.zoom.isInRoom
import com.brivivel.zoom.isInTransition

class FullscreenControlsManagerImpl(controlsLayout: ConstraintLayout,
        private val onShowControls: (canDrag: Boolean) -> Unit
) : BaseControlsAppearanceManager(controlsLayout), ZoomControlsManager {

    var onCloseRequested: (() -> Unit)? = null
    var onPasswordUpdatedCallback: ((password: String) -> Unit)? = null
    val toolbar: PlayerToolbar = findControl(R.id.zoom_meeting_toolbar)
    val leaveButton: ImageButton = findControl(R.id.zoom_meeting_button_leave)
    val collapseButton: ImageButton = findControl(R.id.zoom_meeting_button_collapse)
    private val switchView: SwitchView = findControl(R.id.zoom_meeting_switch_view)
    val roomToggle: ToggleButton = findControl(R.id.zoom_meeting_toggle_room)
    private val roomTitle: TextView = findControl(R.id.zoom_meeting_room_title)
    private val joinButton: BrivivelButton = findControl(R.id.zoom_meeting_button_join)
    /**
     * The helper gets onPasswordUpdated as its callback, so its input goes through the same
     * apply-or-validate logic as the join button.
     */
    private val passwordHelper: ZoomPasswordHelper = ZoomPasswordHelper(controlsLayout, ::onPasswordUpdated)
    private var state: PlayerControlsState = PlayerControlsState.NotInitialized

    init {
        // Runs NotInitialized once so every control starts gone; appearance stays at its default
        // SHOWN_PERMANENTLY because this branch does not switch it.
        toState(state)
        joinButton.setOnClickListener { onPasswordUpdated(true) }
    }

    fun onPasswordUpdated(apply: Boolean) {
        // apply hides the entry and submits the current password; otherwise the join button is
        // enabled only when the password is non-empty.
        if (apply) {
            passwordHelper.show(false)
            onPasswordUpdatedCallback?.invoke(passwordHelper.password)
        } else {
            joinButton.isEnabled = passwordHelper.password.isNotEmpty()
        }
    }

    override fun toState(newState: PlayerControlsState) {
        when {
            newState == PlayerControlsState.NotInitialized -> {
                makeGone(joinButton, roomToggle, leaveButton, switchView, toolbar)
                passwordHelper.show(false)
            }
            newState == PlayerControlsState.MeetingConnecting -> {
                makeGone(joinButton, roomToggle, switchView, toolbar)
                makeVisible(leaveButton)
                passwordHelper.show(false)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
            }
            newState == PlayerControlsState.MeetingPassword -> {
                makeGone(roomToggle, switchView, toolbar)
                makeVisible(joinButton, leaveButton)
                switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                passwordHelper.clear()
                passwordHelper.show(true)
                // Stays disabled until onPasswordUpdated(false) sees a non-empty password.
                joinButton.isEnabled = false
            }
            newState is PlayerControlsState.InZoomMeeting -> {
                makeGone(joinButton)
                makeVisible(leaveButton, toolbar)
                passwordHelper.show(false)
                with(newState) {
                    // The mode switch shows only when it is enabled and the breakout state is not
                    // in transition.
                    switchView.visibility = if (modeSwitchEnabled && !isInTransition(breakoutState)) View.VISIBLE else View.GONE
                    switchView.setCollapsed(!inLandscape && isInRoom(breakoutState))
                    // In landscape inside a room the toggle is hidden; otherwise roomToggle.update
                    // sets it from breakoutState.
                    if (inLandscape && isInRoom(breakoutState)) {
                        roomToggle.visibility = View.GONE
                    } else {
                        roomToggle.update(breakoutState)
                    }
                    toolbar.update(audioState)
                    toolbar.update(videoState)
                    toolbar.showControl(R.id.zoom_meeting_control_chat, chatEnabled)
                    toolbar.showControl(R.id.zoom_meeting_control_qa, qaEnabled)
                    // Landscape allows 7 toolbar controls and portrait 5.
                    toolbar.maxVisibleControls = if (inLandscape) 7 else 5
                    // sync state
                    if (inLandscape && appearance == ControlsAppearance.SHOWN_PERMANENTLY)
                        switchAppearance(ControlsAppearance.SHOWN)
                    else if (!inLandscape)
                        switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
                }
            }
        }
        state = newState
    }

    override fun animateHide() {
        // Top controls slide up and the toolbar slides down while the room toggle and title fade;
        // onShowControls gets false here and true in animateShow.
        onShowControls(false)
        roomToggle.fade(false)
        roomTitle.fade(false)
        switchView.slideOut(up = true)
        leaveButton.slideOut(up = true)
        collapseButton.slideOut(up = true)
        toolbar.slideOut(up = false)
    }

    override fun animateShow() {
        onShowControls(true)
        roomToggle.fade(true)
        roomTitle.fade(true)
        switchView.slideIn()
        leaveButton.slideIn()
        collapseButton.slideIn()
        toolbar.slideIn()
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
