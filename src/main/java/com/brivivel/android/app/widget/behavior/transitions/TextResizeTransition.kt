/*
 * Records each TextView's text size in pixels before and after a scene change, then animates
 * between the two by setting the pixel size on every frame. Views that are not TextViews record
 * nothing. createAnimator returns null when either size is missing, when the end view is not a
 * TextView, or when the two sizes are equal.
 */
package com.brivivel.android.app.widget.behavior.transitions

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionValues

/**
 * Animates a shared text's size from the old screen's to the new one's.
 */
class TextResizeTransition : Transition() {

    override fun getTransitionProperties(): Array<String> = PROPERTIES

    override fun captureStartValues(transitionValues: TransitionValues) = capture(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = capture(transitionValues)

    private fun capture(values: TransitionValues) {
        (values.view as? TextView)?.let { values.values[TEXT_SIZE] = it.textSize }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val start = startValues?.values?.get(TEXT_SIZE) as? Float ?: return null
        val end = endValues?.values?.get(TEXT_SIZE) as? Float ?: return null
        val view = endValues.view as? TextView ?: return null
        if (start == end) return null
        // The start size is applied right away, so the view does not show its end size before the
        // animator begins.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, start)
        return ValueAnimator.ofFloat(start, end).apply {
            addUpdateListener { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float) }
        }
    }

    companion object {
        /**
         * The key into TransitionValues.values; its prefix keeps it apart from the keys of other
         * transitions.
         */
        private const val TEXT_SIZE = "brivivel:textResize:textSize"
        private val PROPERTIES = arrayOf(TEXT_SIZE)
    }
}
