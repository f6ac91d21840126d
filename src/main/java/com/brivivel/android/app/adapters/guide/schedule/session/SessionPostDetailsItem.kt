package com.brivivel.android.app.adapters.guide.schedule.session

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.model.timeline.posts.PostReply

/**
 * The rows of a post's thread: the post, its likes, then its replies.
 */
sealed class SessionPostDetailsItem {
    data class PostItem(val post: SessionPost) : SessionPostDetailsItem()
    data class LikesItem(val likesCount: Int) : SessionPostDetailsItem()
    data class ReplyItem(val reply: PostReply) : SessionPostDetailsItem()
}

/** What the user does with a reply. */
sealed class ReplyAction {
    data class Edit(val reply: PostReply) : ReplyAction()
    data class Copy(val reply: PostReply) : ReplyAction()
    data class ShowAttendee(val attendeeId: String) : ReplyAction()
}

/**
 * The changes from the thread shown ([oldItems]) to [newItems]; rows are the same when of the same
 * kind (replies: the same reply).
 */
class PostDetailsDiffEvaluator(val oldItems: List<SessionPostDetailsItem>, val newItems: List<SessionPostDetailsItem>) {

    private val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return if (old is SessionPostDetailsItem.ReplyItem && new is SessionPostDetailsItem.ReplyItem) {
                old.reply.id == new.reply.id
            } else {
                old.javaClass == new.javaClass
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]
    })

    fun applyDiff(adapter: RecyclerView.Adapter<*>) {
        diff.dispatchUpdatesTo(adapter)
    }
}
