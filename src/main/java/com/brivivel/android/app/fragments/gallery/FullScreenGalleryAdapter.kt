/*
 * Binds gallery pages to two kinds of holder, chosen by whether the item is a
 * GalleryViewableVideo, and keeps captions in step with the overlay handler. Every bound holder is
 * kept in a set, and an Observer registered on the overlay's LiveData walks that set to
 * re-evaluate each caption. A tap on play in a video holder saves the playing state and passes the
 * video's URL to openVideoInNativeAppCallback. A video holder reports its video at most once per
 * bind through onSendVideoKeenReport. The host must call destroy(), because observeForever is not
 * tied to any lifecycle.
 */
package com.brivivel.android.app.fragments.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.bumptech.glide.Glide

/**
 * The gallery's pages: photos, and videos (their preview; playing opens the video's own app). A
 * tap shows or hides the overlay (caption); captions follow the overlay handler.
 */
class FullScreenGalleryAdapter(
        private val overlayHandler: OverlayHandler,
        private val playbackConfigurationHandler: PlaybackConfigurationHandler,
        private val onSendVideoKeenReport: (GalleryViewableVideo) -> Unit
) : BaseListAdapter<GalleryViewable, FullScreenGalleryAdapter.GalleryViewHolder>() {

    /**
     * Null after destroy(); a tap on play then only saves the playback state.
     */
    var openVideoInNativeAppCallback: ((String) -> Unit)? = null

    /**
     * Holds holders that are bound and not yet recycled; the overlay observer updates only these.
     */
    private val holders = mutableSetOf<GalleryViewHolder>()
    private val overlayObserver = Observer<Boolean> { holders.forEach { it.updateCaption() } }

    init {
        // observeForever keeps the observer registered until removeObserver in destroy(), whatever
        // the screen's lifecycle.
        overlayHandler.overlayVisibleLiveData.observeForever(overlayObserver)
    }

    abstract inner class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val caption: TextView = view.findViewById(R.id.gallery_caption)
        /**
         * Null until the first bind, and updateCaption hides the caption while it is null.
         */
        protected var item: GalleryViewable? = null

        open fun bind(item: GalleryViewable) {
            this.item = item
            caption.text = item.caption
            updateCaption()
            // Any tap on the page flips the overlay, and the observer then updates every tracked
            // holder.
            itemView.setOnClickListener { overlayHandler.toggle() }
        }

        fun updateCaption() {
            // The caption shows only when all three hold: the overlay is visible, media titles are
            // on, and the caption is not empty. An empty caption, for example, stays hidden even
            // with the overlay on.
            val show = overlayHandler.overlayVisible && overlayHandler.showMediaTitle && !item?.caption.isNullOrEmpty()
            caption.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    inner class GalleryImageViewHolder(view: View) : GalleryViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.gallery_image)

        override fun bind(item: GalleryViewable) {
            super.bind(item)
            // getItemViewType sends only non-video items to this holder, which is why the item is
            // cast to an image here.
            Glide.with(image).load((item as GalleryViewableImage).url).into(image)
        }
    }

    inner class GalleryVideoViewHolder(view: View) : GalleryViewHolder(view) {
        private val preview: ImageView = view.findViewById(R.id.gallery_image)
        private val play: View = view.findViewById(R.id.gallery_play)
        private var reported = false

        override fun bind(item: GalleryViewable) {
            super.bind(item)
            // A rebound holder may show a different video, so the once-only report starts over.
            reported = false
            val video = item as GalleryViewableVideo
            Glide.with(preview).load(video.previewUrl).into(preview)
            play.setOnClickListener {
                // The playback state is saved before the URL is handed on.
                playbackConfigurationHandler.savePlaybackPlaying(true, video)
                openVideoInNativeAppCallback?.invoke(video.videoUrl)
            }
        }

        /**
         * Reports the video as seen, once per time it is shown.
         */
        fun onNeedSendKeenReport() {
            // Does nothing for a holder that has not yet bound a video.
            val video = item as? GalleryViewableVideo ?: return
            if (!reported) {
                reported = true
                onSendVideoKeenReport(video)
            }
        }
    }

    /**
     * Returns VIDEO for any GalleryViewableVideo and IMAGE for everything else.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is GalleryViewableVideo) VIDEO else IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIDEO) GalleryVideoViewHolder(inflater.inflate(R.layout.item_gallery_video, parent, false))
        else GalleryImageViewHolder(inflater.inflate(R.layout.item_gallery_image, parent, false))
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // The set ignores a holder that is already in it, so rebinding the same holder does not
        // add it twice.
        holders.add(holder)
        holder.bind(items[position])
    }

    override fun onViewRecycled(holder: GalleryViewHolder) {
        // Recycled holders leave the set, so the observer stops touching views until they are
        // bound again.
        holders.remove(holder)
    }

    /**
     * Stops following the overlay; the adapter is not used afterwards.
     */
    fun destroy() {
        // Without this, the LiveData would keep holding the adapter and its holders through
        // overlayObserver.
        overlayHandler.overlayVisibleLiveData.removeObserver(overlayObserver)
        holders.clear()
        openVideoInNativeAppCallback = null
    }

    companion object {
        private const val IMAGE = 0
        private const val VIDEO = 1
    }
}
