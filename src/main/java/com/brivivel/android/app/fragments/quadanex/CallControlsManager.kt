package com.brivivel.android.app.fragments.quadanex

import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.schedule.stream.BaseControlsAppearanceManager

/**
 * A call's controls: the leave button and the menu of microphone, camera and speaker (checked
 * while on). Shown, they hide after a while; [controlsVisibilityListener] hears each change.
 */
class CallControlsManager(
    rootView: View,
    /** Whether the controls are laid out for landscape. */
    val isLandscape: Boolean,
    private val controlsVisibilityListener: (Boolean) -> Unit
) : BaseControlsAppearanceManager(rootView) {

    val leaveButton: View = rootView.findViewById(R.id.meeting_button_leave)

    val controlsMenu: Toolbar = rootView.findViewById<Toolbar>(R.id.meeting_controls_menu).apply {
        if (menu.size() == 0) inflateMenu(R.menu.menu_meeting_controls)
    }

    private val faded: List<View> = listOf(leaveButton, controlsMenu)

    override fun animateShow() {
        faded.forEach { it.fade(true) }
        controlsVisibilityListener(true)
    }

    override fun animateHide() {
        faded.forEach { it.fade(false) }
        controlsVisibilityListener(false)
    }
}

/** Checks or unchecks the control [iconId] of the menu. */
fun Toolbar.checkControl(@IdRes iconId: Int, checked: Boolean) {
    menu.findItem(iconId)?.isChecked = checked
}
