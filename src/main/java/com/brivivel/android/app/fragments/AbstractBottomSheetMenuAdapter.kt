/*
 * Binds each menu item to its view holder and makes a tap on the row pass that item to the
 * optional clickListener. With no listener set, a tap does nothing.
 */
package com.brivivel.android.app.fragments

import com.brivivel.android.app.adapters.base.AbstractAdapterKt
import com.brivivel.android.app.adapters.base.BaseViewHolderKt

abstract class AbstractBottomSheetMenuAdapter<T : BottomMenuItem, V : BaseViewHolderKt<out T>> : AbstractAdapterKt<T, V>() {

    var clickListener: ((T) -> Unit)? = null

    override fun onBindViewHolder(holder: V, position: Int) {
        val item = items[position]
        holder.onBind(item)
        holder.itemView.setOnClickListener {
            clickListener?.invoke(item)
        }
    }
}
