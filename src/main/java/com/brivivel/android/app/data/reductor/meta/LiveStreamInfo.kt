package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.model.features.items.Session

/**
 * What is being streamed live in the app.
 */
sealed class LiveStreamInfo {
    /** A virtual session of a schedule. */
    data class VirtualSession(val scheduleId: String, val session: Session) : LiveStreamInfo()
}
