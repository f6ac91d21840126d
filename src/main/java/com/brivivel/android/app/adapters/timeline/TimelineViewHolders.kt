package com.brivivel.android.app.adapters.timeline

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry

/**
 * A timeline row, with the adapter it belongs to.
 */
abstract class SocialViewHolder(view: View, val baseSocialContentAdapter: BaseSocialContentAdapter<*>) :
        RecyclerView.ViewHolder(view) {
    val socialAdapterContainer: SocialAdapterContainer get() = baseSocialContentAdapter.socialAdapterContainer
}

/** The photo of a post that another post is attached to; a tap opens it. */
class AttachedPhotoViewHolder(view: View, adapter: BaseSocialContentAdapter<*>, var photo: Uri? = null) :
        SocialViewHolder(view, adapter) {
    companion object {
        @JvmStatic
        fun handleClick(holder: AttachedPhotoViewHolder) {
            holder.photo?.let { handleUriClick(holder, it) }
        }

        @JvmStatic
        fun handleUriClick(holder: AttachedPhotoViewHolder, uri: Uri) {
            holder.socialAdapterContainer.onOpenPhoto(holder.itemView.context, uri, false)
        }
    }
}

/** A post that another post is attached to. */
class AttachedPostViewHolder(view: View, adapter: BaseSocialContentAdapter<*>) : SocialViewHolder(view, adapter)

/** A photo post: a tap opens the post, a tap on the photo opens it full screen, the menu offers hide/report. */
class PhotoViewHolder(view: View, adapter: BaseSocialContentAdapter<*>, var entry: TimeLinePhotoContentEntry? = null) :
        SocialViewHolder(view, adapter) {
    companion object {
        @JvmStatic
        fun handleClick(holder: PhotoViewHolder, context: Context) {
            holder.entry?.let { holder.socialAdapterContainer.onOpenPost(context, it) }
        }

        @JvmStatic
        fun handleContextClick(holder: PhotoViewHolder, context: Context) {
            holder.entry?.let { holder.socialAdapterContainer.onPostMenu(context, it) }
        }

        @JvmStatic
        fun handleImageClick(holder: PhotoViewHolder, context: Context, uri: Uri, startPlaying: Boolean) {
            holder.socialAdapterContainer.onOpenPhoto(context, uri, startPlaying)
        }
    }
}

/** The people who joined lately. */
class RecentAttendeesViewHolder(view: View, adapter: BaseSocialContentAdapter<*>) : SocialViewHolder(view, adapter) {
    @JvmField
    val mBaseSocialContentAdapter: BaseSocialContentAdapter<*> = adapter
}

/** The sign-up prompt shown to a signed-out user. */
class TimelineLoginViewHolder(view: View, adapter: BaseSocialContentAdapter<*>) : SocialViewHolder(view, adapter)

/** A quick poll. */
class PollItemViewHolder(view: View, adapter: BaseSocialContentAdapter<*>) : SocialViewHolder(view, adapter)
