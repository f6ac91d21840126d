package com.brivivel.android.app.adapters.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter

/**
 * Documents by name; a tap hands the document to [documentListener].
 */
class DocumentsAdapter : BaseListAdapter<DocumentListItem.DocumentItem, DocumentsAdapter.Holder>() {

    var documentListener: ((DocumentListItem.DocumentItem) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.document_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_document, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.file.name
        holder.itemView.setOnClickListener { documentListener?.invoke(item) }
    }
}
