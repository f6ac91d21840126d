package com.brivivel.android.app.model.timeline.attachment

/**
 * What a post carries besides its text.
 */
sealed class Attachment {
    data class Photo(val url: String) : Attachment()
}

/** The first photo among the attachments, if any. */
fun List<Attachment>.firstPhoto(): Attachment.Photo? = filterIsInstance<Attachment.Photo>().firstOrNull()
