/*
 * Picks one of two holders over one layout: a document with a positive size uses the holder that
 * also shows the size, and any other uses the plain one. Each row is bound by its holder, and its
 * tap passes the item to documentListener.
 */
package com.brivivel.android.app.adapters.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.documents.DocumentSizeViewHolder
import app.ui.documents.DocumentViewHolder
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt

/**
 * Documents by icon and name (and size where the server gives one); a tap hands the document to
 * [documentListener].
 */
class DocumentsAdapter : BaseListAdapter<DocumentListItem.DocumentItem, BaseViewHolderKt<Any?>>() {

    var documentListener: ((DocumentListItem.DocumentItem) -> Unit)? = null

    /**
     * Zero or negative size counts as having no size; a size of 0 gives PLAIN.
     */
    override fun getItemViewType(position: Int) = if (items[position].file.size > 0) SIZED else PLAIN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderKt<Any?> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_document, parent, false)
        // Both view types inflate item_document; only the holder differs.
        return if (viewType == SIZED) DocumentSizeViewHolder(view) else DocumentViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolderKt<Any?>, position: Int) {
        val item = items[position]
        holder.onBind(item)
        // The listener is read at tap time; when it is null, taps do nothing.
        holder.itemView.setOnClickListener { documentListener?.invoke(item) }
    }

    private companion object {
        const val PLAIN = 0
        const val SIZED = 1
    }
}
