package ui.list.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Brings the item at [position] to the top of the list ([smooth]: scrolling there), then calls [onScrolled].
 */
fun RecyclerView.scrollToItem(position: Int, onScrolled: () -> Unit, smooth: Boolean) {
    val manager = layoutManager
    if (smooth) {
        smoothScrollToPosition(position)
    } else if (manager is LinearLayoutManager) {
        manager.scrollToPositionWithOffset(position, 0)
    } else {
        scrollToPosition(position)
    }
    post { onScrolled() }
}
