package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of the contacts sheet: a label over its value, tapped as one.
 */
class LabeledLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        isClickable = true
    }
}
