package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * A collapsing toolbar whose expanded title may wrap to several lines.
 */
class CustomMultilineCollapsingToolbarLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {
    init {
        maxLines = 3
    }
}
