/*
 * Shows a list of photos, each cell being the inflated ImageView itself, loaded through the shared
 * Picasso instance. setData swaps the list and redraws everything. A tap reports the whole list,
 * the photo and the holder's current position.
 */
package com.brivivel.android.app.adapters.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.media.Photo
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe

/**
 * The photos of a gallery as square cells; a tap reports the photos, the photo and its position.
 */
class PhotosGridAdapter : RecyclerView.Adapter<PhotosGridAdapter.Holder>() {

    private var photos: List<Photo> = emptyList()
    private var onClick: ((List<Photo>, Photo, Int) -> Unit)? = null

    fun setData(photos: List<Photo>) {
        this.photos = photos
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (photos: List<Photo>, photo: Photo, position: Int) -> Unit) {
        onClick = listener
    }

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_grid_cell, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val photo = photos[position]
        // The caption serves as the image's content description for accessibility services.
        holder.image.contentDescription = photo.caption()
        PicassoProvider.get().loadSafe(photo.url()).into(holder.image)
        // The position is read at tap time and is NO_POSITION (-1) if the holder is no longer
        // bound.
        holder.image.setOnClickListener { onClick?.invoke(photos, photo, holder.bindingAdapterPosition) }
    }

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
