/*
 * Shows media items as thumbnail tiles, reading them from BaseListAdapter's items. Images load
 * their url and videos their previewUrl through Glide, and only videos show the video mark. When
 * squareItems is set, each inflated tile gets a layout listener that copies its laid-out width
 * into its height. A tap passes the bound media to mediaListener; when no listener is set, the tap
 * does nothing.
 */
package com.brivivel.android.app.adapters.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.model.media.MediaImage
import com.brivivel.android.app.model.media.MediaVideo
import com.bumptech.glide.Glide

/**
 * Media thumbnails (videos marked); [squareItems] makes each tile as high as it is wide, for
 * grids.
 */
class MediaAdapter(private val squareItems: Boolean) : BaseListAdapter<MediaAdapterListItem, MediaAdapter.Holder>() {

    var mediaListener: ((com.brivivel.android.app.model.media.MediaItem) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.media_thumbnail)
        val videoMark: View = view.findViewById(R.id.media_video_mark)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)
        if (squareItems) {
            // The new height is set in a posted runnable, after the current layout pass. The
            // inequality check stops the loop: a tile laid out 240 wide is set to 240 high once,
            // and the next layout finds them equal and changes nothing.
            view.addOnLayoutChangeListener { v, l, _, r, _, _, _, _, _ ->
                if (v.layoutParams.height != r - l) v.post { v.layoutParams = v.layoutParams.apply { height = r - l } }
            }
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val media = items[position].media
        val url = when (media) {
            is MediaImage -> media.url
            is MediaVideo -> media.previewUrl
        }
        holder.videoMark.visibility = if (media is MediaVideo) View.VISIBLE else View.GONE
        holder.thumbnail.contentDescription = media.caption
        Glide.with(holder.thumbnail).load(url).into(holder.thumbnail)
        holder.itemView.setOnClickListener { mediaListener?.invoke(media) }
    }
}
