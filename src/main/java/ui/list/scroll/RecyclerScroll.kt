/*
 * Scrolls a RecyclerView so an item lands at the list's start, then runs a callback, either once a
 * smooth scroll stops or right after an instant jump.
 */
package ui.list.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Brings the item at [position] to the top of the list ([smooth]: scrolling there), then calls [onScrolled].
 */
fun RecyclerView.scrollToItem(position: Int, onScrolled: () -> Unit, smooth: Boolean) {
    val manager = layoutManager
    if (smooth && manager != null) {
        manager.startSmoothScroll(object : LinearSmoothScroller(context) {
            init { targetPosition = position }
            override fun getVerticalSnapPreference() = SNAP_TO_START
            override fun getHorizontalSnapPreference() = SNAP_TO_START
            // The callback is posted so it runs on a later message, after the scroller's stop has
            // been handled.
            override fun onStop() {
                super.onStop()
                post { onScrolled() }
            }
        })
        return
    } else if (manager is LinearLayoutManager) {
        manager.scrollToPositionWithOffset(position, 0)
    } else {
        scrollToPosition(position)
    }
    post { onScrolled() }
}
