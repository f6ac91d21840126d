/*
 * Records a view's background colour before and after a scene change, but only when the background
 * is a plain ColorDrawable. It then animates from the start colour to the end colour with
 * ArgbEvaluator, setting the background on each frame. Any other background records nothing, so no
 * animator is made, and none is made when the two colours match.
 */
package com.brivivel.android.app.widget.behavior.transitions

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

/**
 * Animates a shared bar's plain background colour from the old screen's to the new one's.
 */
class ToolbarBackgroundTransition : Transition() {

    override fun getTransitionProperties(): Array<String> = PROPERTIES

    override fun captureStartValues(transitionValues: TransitionValues) = capture(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = capture(transitionValues)

    private fun capture(values: TransitionValues) {
        (values.view.background as? ColorDrawable)?.let { values.values[COLOR] = it.color }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val start = startValues?.values?.get(COLOR) as? Int ?: return null
        val end = endValues?.values?.get(COLOR) as? Int ?: return null
        val view = endValues.view
        if (start == end) return null
        return ValueAnimator.ofObject(ArgbEvaluator(), start, end).apply {
            // The end view takes each blended colour and finishes on the end colour.
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
        }
    }

    companion object {
        private const val COLOR = "brivivel:toolbarBackground:color"
        private val PROPERTIES = arrayOf(COLOR)
    }
}
