package com.brivivel.android.app.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Fades of views and backgrounds; the caller sets the duration and starts them.
 */
object AnimationUtils {
    @JvmStatic
    fun fadeOut(view: View): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f)

    @JvmStatic
    fun fadeIn(view: View): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 1f)

    @JvmStatic
    fun fadeOut(drawable: Drawable): ObjectAnimator = ObjectAnimator.ofInt(drawable, "alpha", drawable.alpha, 0)

    @JvmStatic
    fun fadeIn(drawable: Drawable): ObjectAnimator = ObjectAnimator.ofInt(drawable, "alpha", drawable.alpha, 255)

    /** An animator listener whose callbacks do nothing until overridden. */
    open class CommonAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator?) = Unit
        override fun onAnimationEnd(animation: Animator?) = Unit
        override fun onAnimationCancel(animation: Animator?) = Unit
        override fun onAnimationRepeat(animation: Animator?) = Unit
    }
}
