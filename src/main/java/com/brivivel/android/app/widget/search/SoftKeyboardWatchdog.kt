/*
 * Registers one global-layout listener on an activity's decor view. The listener compares the root
 * height with the visible window frame and calls the listener only when the open-or-closed verdict
 * flips. startWatching replaces any earlier registration, and stopWatching removes it.
 */
package com.brivivel.android.app.widget.search

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells a listener when the soft keyboard opens or closes over an activity (the visible part of
 * its window shrinks by more than a quarter).
 */
class SoftKeyboardWatchdog {

    interface SoftKeyboardListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    private var root: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var shown = false

    fun startWatching(activity: Activity?, listener: SoftKeyboardListener) {
        // The previous watch is stopped first, so a missing activity or window leaves nothing
        // registered.
        stopWatching()
        val view = activity?.window?.decorView ?: return
        val watcher = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            view.getWindowVisibleDisplayFrame(visible)
            val height = view.rootView.height
            // The keyboard counts as open when more than a quarter of the height is covered. With
            // a 2000 px root, 1200 px visible gives 800 > 500, so open; 1900 px visible gives 100,
            // so closed. A zero height, before layout, counts as closed.
            val open = height > 0 && height - visible.height() > height / 4
            if (open != shown) {
                shown = open
                if (open) listener.onKeyboardShown() else listener.onKeyboardHidden()
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(watcher)
        root = view
        layoutListener = watcher
    }

    fun stopWatching() {
        layoutListener?.let { root?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        root = null
        layoutListener = null
    }
}
