package com.brivivel.android.app.model.timeline.posts

/**
 * A post of a session's feed as the server keeps it: its text (mentions written `@[name](id)`),
 * picture, author and the networks it was also posted to.
 */
data class Post(
        val id: String,
        val sessionId: String,
        val authorId: String,
        val text: String,
        val imageUrl: String?,
        val crossPostedTo: List<String>,
        val createdAt: Long
)
