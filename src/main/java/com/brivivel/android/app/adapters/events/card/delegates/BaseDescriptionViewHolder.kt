package com.brivivel.android.app.adapters.events.card.delegates

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.ExpandablePanel

/**
 * An event card's description panel and its "show more" hint, as ExpandPanelRunnable (cut short
 * when long) and ExpandClickListener (a tap expands it) use them.
 */
open class BaseDescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val vExpandablePanel: ExpandablePanel = view.findViewById(R.id.expandable_panel)

    @JvmField
    val vShowMoreLayout: View = view.findViewById(R.id.show_more_layout)
}
