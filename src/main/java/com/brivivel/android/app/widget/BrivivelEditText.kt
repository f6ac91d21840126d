package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's text field; it also tells a listener when the cursor or selection moves (the mention
 * helper of the post editor follows it).
 */
open class BrivivelEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // TextView's constructor already reports a selection change, before this field is set;
    // hence the safe call below.
    private var selectionListener: ((Int, Int) -> Unit)? = null

    fun setOnSelectionChangedListener(listener: ((start: Int, end: Int) -> Unit)?) {
        selectionListener = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionListener?.invoke(selStart, selEnd)
    }
}
