package com.brivivel.android.app.fragments.quadanex

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/**
 * Keeps the calling animation around the callee's picture going: each time it ends it starts
 * again, until the callback is unregistered.
 */
class CallingAnimationCallback : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        (drawable as? Animatable)?.start()
    }
}
