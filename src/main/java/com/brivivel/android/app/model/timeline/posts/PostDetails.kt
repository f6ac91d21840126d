package com.brivivel.android.app.model.timeline.posts

import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment

/**
 * A post as a feed shows it: the author, the text with its mentions, attachments, when, its
 * likes (and whether the user liked it), and whether it is the user's own.
 */
data class PostDetails(
        val id: String,
        val authorId: String,
        val authorName: String,
        val text: String,
        val mentions: List<MentionAttachment>,
        val attachments: List<Attachment>,
        val createdAt: Long,
        val liked: Boolean,
        val likesCount: Int,
        val mine: Boolean
)
