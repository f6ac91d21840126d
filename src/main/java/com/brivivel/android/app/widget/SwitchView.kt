package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The view-mode switch of the full-screen meeting; collapsed it shows only the selected mode.
 */
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var isCollapsed = false
        private set

    fun setCollapsed(collapsed: Boolean) {
        isCollapsed = collapsed
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (!collapsed || child.isSelected) VISIBLE else GONE
        }
    }
}
