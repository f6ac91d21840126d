package com.brivivel.android.app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A text view whose icons (compound drawables) take the colour of its text, also when the text
 * colour changes.
 */
class TintedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        tintDrawables()
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        tintDrawables()
    }

    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
        tintDrawables()
    }

    private fun tintDrawables() {
        TextViewCompat.setCompoundDrawableTintList(this, textColors)
    }
}
