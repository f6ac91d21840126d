package com.brivivel.android.app.model.timeline

/**
 * A post of the timeline with its replies.
 */
data class TimelineDetails(val id: String, val text: String, val replies: List<Reply>) {
    /** A reply: who wrote it, with their photo, and what. */
    data class Reply(val id: String, val authorId: String, val authorName: String, val authorPhotoUrl: String?, val text: String)
}
