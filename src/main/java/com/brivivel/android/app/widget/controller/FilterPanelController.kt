package com.brivivel.android.app.widget.controller

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.brivivel.android.app.R

/**
 * The panel under a list's toolbar while filters are applied: how many results the filters
 * leave, and a button that clears them ([onClear]).
 */
class FilterPanelController(private val panel: View, private val onClear: () -> Unit) {

    private val resultsText: TextView = panel.findViewById(R.id.filter_results_text)

    @get:ColorInt
    var panelColor: Int = 0
        set(value) {
            field = value
            panel.setBackgroundColor(value)
        }

    init {
        panel.findViewById<View>(R.id.filter_clear).setOnClickListener { onClear() }
    }

    fun setFilteredResultCount(count: Int) {
        resultsText.text = panel.resources.getQuantityString(R.plurals.filtered_results, count, count)
    }

    fun changeVisibility(visible: Boolean) {
        panel.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
