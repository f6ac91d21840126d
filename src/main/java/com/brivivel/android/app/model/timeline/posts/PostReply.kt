package com.brivivel.android.app.model.timeline.posts

/**
 * A reply to a post: its author, text and when; [mine] when the user wrote it.
 */
data class PostReply(
        val id: String,
        val postId: String,
        val authorId: String,
        val authorName: String,
        val text: String,
        val createdAt: Long,
        val mine: Boolean = false
)
