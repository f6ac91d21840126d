package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The app's button that shows it is busy: while loading it is disabled and shows "…" for its text.
 */
class ProgressBrivivelButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BrivivelButton(context, attrs) {

    private var label: CharSequence? = null

    fun showLoader(show: Boolean) {
        if (show && label == null) {
            label = text
            text = "\u2026"
        } else if (!show && label != null) {
            text = label
            label = null
        }
        isEnabled = !show
    }
}
