package com.brivivel.android.app.adapters.guide.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter

/**
 * The rows of an organization's details; [compact] shows them as small chips (a call's sheet).
 */
class DetailsAdapter(private val compact: Boolean = false) : BaseListAdapter<DetailsItem, RecyclerView.ViewHolder>() {

    /** Told of a tapped tag. */
    var tagClickListener: (DetailsItem.TagItem) -> Unit = {}

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is DetailsItem.TagItem -> TYPE_TAG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(if (compact) R.layout.item_details_tag_compact else R.layout.item_details_tag, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is TagViewHolder && item is DetailsItem.TagItem) {
            holder.name.text = item.tag.name
            holder.itemView.setOnClickListener { tagClickListener(item) }
        }
    }

    private class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.details_tag_name)
    }

    companion object {
        private const val TYPE_TAG = 1
    }
}
