package com.brivivel.android.app.model.timeline

import android.net.Uri
import com.brivivel.android.app.model.Hidden
import com.brivivel.android.app.model.attendee.AttendeeStripped

/**
 * A post of the timeline with photos: who posted it, whether it is hidden, its photos.
 */
class TimeLinePhotoContentEntry(
        @JvmField val id: String,
        @JvmField val owner: AttendeeStripped,
        @JvmField val hidden: Hidden,
        @JvmField val photos: List<Uri>
)

/**
 * A post of the timeline that another post is attached to (a share): who posted it and its text.
 */
class TimeLinePostContentEntry(
        @JvmField val id: String,
        @JvmField val owner: AttendeeStripped,
        @JvmField val hidden: Hidden,
        @JvmField val text: String
)

/**
 * One photo of a photo post.
 */
class TimeLinePhoto(@JvmField val entry: TimeLinePhotoContentEntry, @JvmField val uri: Uri)
