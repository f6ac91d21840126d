/*
 * Declares the operations every controls manager offers, plus View animations they share: fade
 * changes alpha and clickability, and the slides move views vertically.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import com.google.android.material.animation.AnimationUtils

interface ControlsAppearanceManager {

    fun switchAppearance(appearance: ControlsAppearance)

    fun toggleControls()

    fun destroy()

    fun View.fade(show: Boolean) {
        isClickable = show
        animate()
            .alpha(if (show) 1f else 0f)
            .start()
    }

    fun View.slideIn() {
        animate()
            .translationY(0f)
            .setInterpolator(AnimationUtils.DECELERATE_INTERPOLATOR)
            .start()
    }

    fun View.slideOut(up: Boolean) {
        // Up moves the view's bottom edge to the parent's top. Down moves its top edge to the
        // parent's bottom: with parent height 1000 and top 900, the translation is 100.
        val translation = if (up) -bottom
                          else ((parent as View).height - top)
        animate()
            .translationY(translation.toFloat())
            .start()
    }
}
