package com.brivivel.android.app.floatingwindow

import android.content.Intent
import android.view.View
import android.view.ViewGroup

/**
 * What a [FloatingWindow] shows: its view and lifecycle, and the requests it makes of the window
 * (expand, drag, focus, close, go full screen, a new title).
 */
interface WindowContent {
    var onExpand: ((expand: Boolean) -> Unit)?
    var onClose: (() -> Unit)?
    var onRequestFocus: ((focus: Boolean) -> Unit)?
    var onFullscreen: ((Intent) -> Unit)?
    var onDrag: ((dx: Int, dy: Int) -> Unit)?
    var onTitleUpdated: ((CharSequence) -> Unit)?

    fun onCreate(parent: ViewGroup): View

    fun onExpanded(expanded: Boolean)

    /** The window's close button: the content closes itself (and asks the window to close). */
    fun onCloseSelf()

    fun onResume()

    fun onPause(finishing: Boolean)

    fun onDestroy() = Unit

    fun makeGone(vararg views: View) = views.forEach { it.visibility = View.GONE }

    fun makeVisible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }
}
