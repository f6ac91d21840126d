package com.brivivel.android.app.adapters.base

/**
 * Hears a tap on a list's item.
 */
interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
