/*
 * Shows a post's thread. The post row is created and bound by a private
 * SessionActivityStreamAdapter, and the likes and reply rows share one title and subtitle layout.
 * PostItem rows send PostAction, reply rows send ReplyAction, and the likes row sends its count.
 * swap replaces the rows without notifying, and a diff applied afterwards does the redraw.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R

/**
 * A post's thread: the post (as in the feed), its likes count (a tap lists who liked it) and its
 * replies (a tap on the author opens the person; a long press edits the user's own reply or copies
 * another's).
 */
class SessionPostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The private setter means only swap replaces the rows.
     */
    var items: List<SessionPostDetailsItem> = emptyList()
        private set

    private var postActionListener: (PostAction) -> Unit = {}
    private var replyActionListener: (ReplyAction) -> Unit = {}
    private var likesClickListener: (Int) -> Unit = {}

    fun setPostActionLister(listener: (PostAction) -> Unit) {
        postActionListener = listener
    }

    fun setReplyActionLister(listener: (ReplyAction) -> Unit) {
        replyActionListener = listener
    }

    fun setLikesClickListener(listener: (Int) -> Unit) {
        likesClickListener = listener
    }

    /** Replaces the rows; the caller then tells the changes ([PostDetailsDiffEvaluator]). */
    @Suppress("UNUSED_PARAMETER")
    fun swap(newItems: List<SessionPostDetailsItem>, detectMoves: Boolean) {
        items = newItems.toList()
    }

    override fun getItemCount() = items.size

    /**
     * Every row except PostItem uses the shared row layout, so likes and reply rows recycle each
     * other's views.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SessionPostDetailsItem.PostItem -> TYPE_POST
        else -> TYPE_ROW
    }

    /**
     * Used only to create and bind post holders; its own list holds just the one post being bound.
     */
    private val postRows = SessionActivityStreamAdapter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == TYPE_POST) {
        // The stream adapter has a single view type, so the 0 passed here does not matter.
        postRows.onCreateViewHolder(parent, 0)
    } else {
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_details_row, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is SessionPostDetailsItem.PostItem -> {
                // The listener is copied at each bind, so one set after creation still reaches the
                // post row.
                postRows.setPostActionLister(postActionListener)
                postRows.swap(listOf(item.post), false)
                // The cast holds because holders of TYPE_POST come only from postRows; it binds
                // index 0 of the one-item list just swapped in.
                postRows.onBindViewHolder(holder as SessionActivityStreamAdapter.PostViewHolder, 0)
            }
            is SessionPostDetailsItem.LikesItem -> {
                val title = holder.itemView.findViewById<android.widget.TextView>(R.id.row_title)
                title.text = holder.itemView.resources.getQuantityString(R.plurals.post_likes, item.likesCount, item.likesCount)
                holder.itemView.findViewById<View>(R.id.row_subtitle).visibility = View.GONE
                holder.itemView.setOnClickListener { likesClickListener(item.likesCount) }
                // Clears a long press left over from a reply row that used this view.
                holder.itemView.setOnLongClickListener(null)
            }
            is SessionPostDetailsItem.ReplyItem -> {
                val title = holder.itemView.findViewById<android.widget.TextView>(R.id.row_title)
                val subtitle = holder.itemView.findViewById<android.widget.TextView>(R.id.row_subtitle)
                title.text = item.reply.authorName
                subtitle.text = item.reply.text
                // Shown again because a likes row may have hidden it in this recycled view.
                subtitle.visibility = View.VISIBLE
                title.setOnClickListener { replyActionListener(ReplyAction.ShowAttendee(item.reply.authorId)) }
                // Clears the likes row's click if this view was one before.
                holder.itemView.setOnClickListener(null)
                holder.itemView.setOnLongClickListener {
                    // The user's own reply gets Edit; any other reply gets Copy.
                    replyActionListener(if (item.reply.mine) ReplyAction.Edit(item.reply) else ReplyAction.Copy(item.reply))
                    true
                }
            }
        }
    }

    companion object {
        private const val TYPE_POST = 0
        private const val TYPE_ROW = 1
    }
}
