package com.brivivel.android.app.fragments.quadanex.pages

/**
 * A page shown in a bottom sheet of the meeting screen, told when that sheet collapses.
 */
interface ChildBottomSheetPageCollapsedListener {
    fun onParentBottomSheetCollapsed()
}
