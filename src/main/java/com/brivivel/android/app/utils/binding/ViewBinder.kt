package com.brivivel.android.app.utils.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty

/**
 * A view of a list row, found in the row's view when first read.
 */
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = LazyBinder { h, p ->
    h.itemView.findViewById<V>(id) ?: throw IllegalStateException("View ID $id for '${p.name}' not found.")
}
