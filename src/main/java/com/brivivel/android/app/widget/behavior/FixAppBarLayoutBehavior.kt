package com.brivivel.android.app.widget.behavior

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps an app bar from being dragged by touches on the bar itself: it moves only with the list.
 */
object FixAppBarLayoutBehavior {
    @JvmStatic
    fun disableDragGestures(appBarLayout: AppBarLayout) {
        val params = appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        val behavior = params.behavior as? AppBarLayout.Behavior ?: AppBarLayout.Behavior().also { params.behavior = it }
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout) = false
        })
    }
}
