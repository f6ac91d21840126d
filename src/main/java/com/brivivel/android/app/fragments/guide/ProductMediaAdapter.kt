/*
 * Binds each MediaItem to an image holder that loads its high-resolution thumbnail with Picasso,
 * and passes the bound item to itemClickListener when a page is tapped.
 */
package com.brivivel.android.app.fragments.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.media.MediaItem
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe

/**
 * A product's photos and videos, one page each; a tap reports the item.
 */
class ProductMediaAdapter : BaseListAdapter<MediaItem, ProductMediaAdapter.Holder>() {

    var itemClickListener: ((MediaItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_media, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.onBind(item)
        // The click listener captures this bind's item, so a recycled holder reports its new item
        // once rebound; taps are ignored while no listener is set.
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
    }

    class Holder(view: android.view.View) : BaseViewHolderKt<MediaItem>(view) {
        private val image: ImageView = view.findViewById(R.id.product_media_image)

        override fun onBind(item: MediaItem) {
            // fit() waits for the view's size and scales the image to it, and centerCrop fills the
            // view without distortion by cropping the longer side.
            PicassoProvider.get().loadSafe(item.thumbnailHiResUrl()).fit().centerCrop().into(image)
        }
    }
}
