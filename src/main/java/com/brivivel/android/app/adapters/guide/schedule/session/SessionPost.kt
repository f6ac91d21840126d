/*
 * Wraps one PostDetails as a feed row. The data class has only details as a property, so equality
 * and copy depend on details alone. The other properties are getters that read from it on each
 * access. PostAction lists what a row can ask for, and most cases carry the whole post.
 */
package com.brivivel.android.app.adapters.guide.schedule.session

import android.widget.ImageView
import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.model.timeline.posts.PostDetails

/**
 * A row of a session's feed: one post.
 */
data class SessionPost(val details: PostDetails) {
    /**
     * The diff evaluator uses this id to match the same post across lists.
     */
    val id: String get() = details.id
    val liked: Boolean get() = details.liked
    val likesCount: Int get() = details.likesCount
    val attachments: List<Attachment> get() = details.attachments
}

/** What the user does with a post of the feed. */
sealed class PostAction {
    data class ShowLikes(val post: SessionPost) : PostAction()
    data class ShowReplies(val post: SessionPost) : PostAction()
    data class Reply(val post: SessionPost) : PostAction()
    data class Like(val post: SessionPost) : PostAction()
    data class Copy(val post: SessionPost) : PostAction()
    data class Edit(val post: SessionPost) : PostAction()
    data class Complain(val post: SessionPost) : PostAction()
    data class Delete(val post: SessionPost) : PostAction()
    /**
     * Carries only the author's id, not the post.
     */
    data class ShowAttendee(val attendeeId: String) : PostAction()
    /**
     * Carries the ImageView that was tapped, so equality of this action also compares that view.
     */
    data class ShowImage(val imageUrl: String, val view: ImageView) : PostAction()
    data class SaveImage(val post: SessionPost) : PostAction()
    data class ShowDetails(val post: SessionPost) : PostAction()
}
