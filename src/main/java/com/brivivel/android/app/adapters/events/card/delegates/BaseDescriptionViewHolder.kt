package com.brivivel.android.app.adapters.events.card.delegates

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.events.expand.ExpandClickListener
import app.ui.events.map.ExpandPanelRunnable
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.ExpandablePanel

/**
 * An event card's description: cut short with a "show more" hint when long; a tap on the hint
 * expands it.
 */
open class BaseDescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val vExpandablePanel: ExpandablePanel = view.findViewById(R.id.expandable_panel)

    @JvmField
    val vShowMoreLayout: View = view.findViewById(R.id.show_more_layout)

    private val vDescription: TextView = view.findViewById(R.id.description)

    fun bind(description: CharSequence) {
        vDescription.text = description
        vShowMoreLayout.setOnClickListener(ExpandClickListener(this, vShowMoreLayout))
        vExpandablePanel.post(ExpandPanelRunnable(this))
    }
}
