/*
 * Turns a list of meeting user ids into tiles. Each tile is a ZoomUserView created in code, as
 * wide as its parent with a wrapped height. Binding calls showUser with the row's id, and
 * recycling calls hideUser before the view is used for another id.
 */
package com.brivivel.android.app.adapters.zoom

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.zoom.view.ZoomUserView

/**
 * The full-screen meeting's gallery: one video tile (with name and mute badge) per meeting user id.
 */
class ZoomUserAdapter : BaseListAdapter<Long, ZoomUserAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ZoomUserView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.userView.showUser(items[position])
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.userView.hideUser()
    }

    class ViewHolder(val userView: ZoomUserView) : RecyclerView.ViewHolder(userView)
}
