/*
 * Binds SessionPost rows and sends every interaction as a PostAction to a single listener. swap
 * only replaces the list; the redraw comes from whoever applies a diff afterwards. Each bind
 * replaces all click listeners, so recycled views act on the post now bound to them. A long press
 * builds the list of actions from the post's ownership, text and photo.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe

/**
 * The posts of a session's feed, newest first: author, text, photo, likes and replies. A tap on
 * a post opens it; a long press lists what can be done with it: edit the user's own post or report
 * someone else's, copy its text, save its photo, hide it.
 */
class SessionActivityStreamAdapter : RecyclerView.Adapter<SessionActivityStreamAdapter.PostViewHolder>() {

    /**
     * The private setter means only swap replaces the list.
     */
    var items: List<SessionPost> = emptyList()
        private set

    /**
     * The default listener drops every action until one is set.
     */
    private var postActionListener: (PostAction) -> Unit = {}

    fun setPostActionLister(listener: (PostAction) -> Unit) {
        postActionListener = listener
    }

    /** Replaces the posts; the caller then tells the changes ([SessionActivityDiffEvaluator]). */
    @Suppress("UNUSED_PARAMETER")
    fun swap(newItems: List<SessionPost>, detectMoves: Boolean) {
        // toList makes a new list, so later changes to the caller's list do not change the rows.
        // detectMoves is not read.
        items = newItems.toList()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_session_post, parent, false))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = items[position]
        val details = post.details
        holder.author.text = details.authorName
        holder.text.text = details.text
        // A post with empty text hides the text view.
        holder.text.visibility = if (details.text.isEmpty()) View.GONE else View.VISIBLE
        holder.author.setOnClickListener { postActionListener(PostAction.ShowAttendee(details.authorId)) }
        val photo = post.attachments.firstPhoto()
        // Visibility is set in both branches, so a recycled view does not keep the last post's
        // photo shown.
        if (photo == null) {
            holder.image.visibility = View.GONE
        } else {
            holder.image.visibility = View.VISIBLE
            PicassoProvider.get().loadSafe(photo.url).into(holder.image)
            holder.image.setOnClickListener { postActionListener(PostAction.ShowImage(photo.url, holder.image)) }
        }
        // A liked post offers the unlike label.
        holder.like.setText(if (post.liked) R.string.unlike else R.string.like)
        holder.like.setOnClickListener { postActionListener(PostAction.Like(post)) }
        // likesCount both picks the plural form and fills the number into it.
        holder.likes.text = holder.itemView.resources.getQuantityString(R.plurals.post_likes, post.likesCount, post.likesCount)
        holder.likes.setOnClickListener { postActionListener(PostAction.ShowLikes(post)) }
        holder.reply.setOnClickListener { postActionListener(PostAction.Reply(post)) }
        holder.itemView.setOnClickListener { postActionListener(PostAction.ShowDetails(post)) }
        // Returning true consumes the long press, so the row's click does not fire as well.
        holder.itemView.setOnLongClickListener {
            showPostActions(it.context, post)
            true
        }
    }

    private fun showPostActions(context: Context, post: SessionPost) {
        // The order is fixed: Edit for the user's own post or Complain otherwise, then Copy if
        // there is text, SaveImage if there is a photo, and always Delete. listOfNotNull drops the
        // takeIf misses. For example, someone else's post with a photo and no text gives Complain,
        // SaveImage, Delete.
        val actions = listOfNotNull(
                if (post.details.mine) PostAction.Edit(post) to R.string.edit else PostAction.Complain(post) to R.string.post_report,
                (PostAction.Copy(post) to R.string.post_copy).takeIf { post.details.text.isNotEmpty() },
                (PostAction.SaveImage(post) to R.string.post_save_photo).takeIf { post.attachments.firstPhoto() != null },
                PostAction.Delete(post) to R.string.post_hide)
        // The labels are mapped from the same list, so the tapped index `which` picks the matching
        // action.
        AlertDialog.Builder(context)
                .setItems(actions.map { context.getString(it.second) }.toTypedArray()) { _, which -> postActionListener(actions[which].first) }
                .show()
    }

    /**
     * Looks the views up once, when the holder is created, for reuse across binds.
     */
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val author: TextView = view.findViewById(R.id.post_author)
        val text: TextView = view.findViewById(R.id.post_text)
        val image: ImageView = view.findViewById(R.id.post_image)
        val like: TextView = view.findViewById(R.id.like_button)
        val likes: TextView = view.findViewById(R.id.likes_count)
        val reply: TextView = view.findViewById(R.id.reply_button)
    }
}
