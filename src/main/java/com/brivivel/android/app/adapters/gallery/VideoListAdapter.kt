/*
 * Lists videos by title and length. setData replaces the list and redraws everything, and a tap
 * reports the row's video to the optional OnItemClickListener.
 */
package com.brivivel.android.app.adapters.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.OnItemClickListener
import com.brivivel.android.app.model.media.Video

/**
 * The videos of a gallery, by title and length; a tap goes to the listener.
 */
class VideoListAdapter : RecyclerView.Adapter<VideoListAdapter.Holder>() {

    private var videos: List<Video> = emptyList()
    private var listener: OnItemClickListener<Video>? = null

    fun setData(videos: List<Video>) {
        this.videos = videos
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<Video>) {
        this.listener = listener
    }

    override fun getItemCount() = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_gallery_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = videos[position]
        holder.title.text = video.title
        // Treats duration as whole seconds shown as minutes and zero-padded seconds: 125 gives
        // 2:05, and 3600 gives 60:00, since minutes never roll over into hours.
        holder.duration.text = String.format("%d:%02d", video.duration / 60, video.duration % 60)
        // The listener is read at tap time; when it is null, the tap is ignored.
        holder.itemView.setOnClickListener { listener?.onItemClick(video) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.video_title)
        val duration: TextView = view.findViewById(R.id.video_duration)
    }
}
