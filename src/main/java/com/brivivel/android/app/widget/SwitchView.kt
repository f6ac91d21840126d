package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.brivivel.android.app.fragments.schedule.stream.ViewMode

/**
 * The view-mode switch of the full-screen meeting; collapsed it shows only the selected mode.
 * It holds one button for each [ViewMode]; a tap hands that mode to [setOnSelectView]'s listener.
 */
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var isCollapsed = false
        private set

    private var onSelectView: ((ViewMode) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        listOf(ViewMode.SpeakerView, ViewMode.GalleryView(), ViewMode.SlidesView).forEach { mode ->
            addView(TextView(context).apply {
                tag = mode
                setText(mode.titleRes)
                gravity = Gravity.CENTER
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener { onSelectView?.invoke(mode) }
            })
        }
    }

    fun setCollapsed(collapsed: Boolean) {
        isCollapsed = collapsed
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (!collapsed || child.isSelected) VISIBLE else GONE
        }
    }

    fun setOnSelectView(listener: (ViewMode) -> Unit) {
        onSelectView = listener
    }

    /** Marks the button of [mode]'s kind as selected (and, collapsed, shows only that one). */
    fun setSelectedItem(mode: ViewMode) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = child.tag?.javaClass == mode.javaClass
        }
        setCollapsed(isCollapsed)
    }
}
