/*
 * Wraps the passcode EditText found in the controls layout. Every edit calls onUpdated(false), and
 * the keyboard's Done calls onUpdated(true) only when the text is not empty. clear, show and
 * hideKeyboard act on the same field, and password reads its current text.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.brivivel.android.app.R

/**
 * The meeting passcode field of a player's controls: each change calls [onUpdated] with false,
 * the keyboard's Done with true.
 */
class ZoomPasswordHelper(controlsLayout: View, private val onUpdated: (apply: Boolean) -> Unit) {

    private val input: EditText = controlsLayout.findViewById(R.id.zoom_meeting_password)

    init {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = onUpdated(false)
        })
        // Done with an empty field returns false, which leaves the action unhandled so the
        // keyboard's default runs; a handled Done returns true.
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && password.isNotEmpty()) {
                onUpdated(true)
                true
            } else {
                false
            }
        }
    }

    /**
     * Read from the field on each access, never cached.
     */
    val password: String
        get() = input.text.toString()

    fun clear() {
        input.setText("")
    }

    fun show(show: Boolean) {
        input.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideKeyboard() {
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(input.windowToken, 0)
    }
}
