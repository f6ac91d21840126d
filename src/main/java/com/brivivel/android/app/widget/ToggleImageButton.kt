package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button with an on/off state; the drawable's state list shows it (state_checked).
 */
class ToggleImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatImageButton(context, attrs), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        refreshDrawableState()
    }

    override fun toggle() = setChecked(!checked)

    /** A tap turns the button over before its click listener runs, which reads the new state. */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    /** A tap tells [listener] the button's new state. */
    fun setCheckStateListener(listener: (Boolean) -> Unit) {
        setOnClickListener {
            listener(checked)
        }
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
