package com.brivivel.android.app.adapters.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row that shows one item (covariant, so menus can hold rows of their item type or a subtype).
 */
abstract class BaseViewHolderKt<out T>(view: View) : RecyclerView.ViewHolder(view) {
    val context: Context get() = itemView.context

    open fun onBind(item: @UnsafeVariance T) {}
}
