/*
 * Drives a controls overlay through three appearances: SHOWN_PERMANENTLY stays up, SHOWN hides
 * itself after HIDE_CONTROLS_DELAY_MILLIS, and HIDDEN is off screen. Subclasses supply the show
 * and hide animations, and switchAppearance and toggleControls choose which one runs. A single
 * Handler holds the pending auto-hide, so every change of appearance first cancels it. Callers
 * should call destroy when the view goes away so that no queued hide runs afterwards.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.os.Handler
import android.view.View
import androidx.annotation.IdRes

abstract class BaseControlsAppearanceManager(private val controlsLayout: View) :
    ControlsAppearanceManager {

    private val hideHandler = Handler()
    private val hideAction = Runnable { hide() }
    /**
     * Starts permanent, so toggleControls does nothing until a caller switches to SHOWN or HIDDEN.
     */
    var appearance = ControlsAppearance.SHOWN_PERMANENTLY
        private set

    private fun hide() {
        hideHandler.removeCallbacks(hideAction)
        // Hiding from SHOWN_PERMANENTLY is ignored, both when the timer fires and on
        // switchAppearance(HIDDEN).
        if (appearance == ControlsAppearance.SHOWN) {
            animateHide()
            appearance = ControlsAppearance.HIDDEN
        }
    }

    abstract fun animateShow()

    abstract fun animateHide()

    private fun hideDelayed() {
        hideHandler.postDelayed(hideAction, HIDE_CONTROLS_DELAY_MILLIS)
    }

    private fun show(permanently: Boolean) {
        hideHandler.removeCallbacks(hideAction)
        // Animates only from HIDDEN. Calling again while SHOWN just restarts the 5000 ms timer:
        // shown at 0 s and shown again at 3 s, the controls hide at 8 s.
        if (appearance == ControlsAppearance.HIDDEN) {
            animateShow()
        }
        appearance = if (permanently) ControlsAppearance.SHOWN_PERMANENTLY
        else {
            hideDelayed()
            ControlsAppearance.SHOWN
        }
    }

    override fun destroy() {
        hideHandler.removeCallbacks(hideAction)
    }

    fun <V : View> findControl(@IdRes id: Int): V = controlsLayout.findViewById(id)

    /** [fade] as the controls managers call it, with the view first. */
    @JvmName("fadeControl")
    fun fade(view: View, show: Boolean) = view.fade(show)

    /** [slideIn] and [slideOut] as the floating controls call them, with the view first. */
    @JvmName("slideInControl")
    fun slideIn(view: View) = view.slideIn()

    @JvmName("slideOutControl")
    fun slideOut(view: View, up: Boolean) = view.slideOut(up)

    fun makeGone(vararg views: View) = views.forEach { it.visibility = View.GONE }

    fun makeVisible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

    override fun switchAppearance(appearance: ControlsAppearance) {
        when (appearance) {
            ControlsAppearance.SHOWN_PERMANENTLY -> show(true)
            ControlsAppearance.SHOWN -> show(false)
            ControlsAppearance.HIDDEN -> hide()
        }
    }

    override fun toggleControls() {
        when (appearance) {
            ControlsAppearance.SHOWN -> switchAppearance(ControlsAppearance.HIDDEN )
            ControlsAppearance.HIDDEN -> switchAppearance(ControlsAppearance.SHOWN)
            ControlsAppearance.SHOWN_PERMANENTLY -> Unit // ignoring
        }
    }

    /**
     * Cancels and reposts the hide even when the controls are shown permanently, where the later
     * hide does nothing.
     */
    fun updateHideDelay() {
        hideHandler.removeCallbacks(hideAction)
        hideDelayed()
    }

    companion object {
        private const val HIDE_CONTROLS_DELAY_MILLIS = 5000L
    }
}
