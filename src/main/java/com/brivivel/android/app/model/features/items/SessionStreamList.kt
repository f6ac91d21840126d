package com.brivivel.android.app.model.features.items

/**
 * The live streams of a session, by stream id and the player type each needs (zoom, hls, web); a
 * meeting stream's web link is in [meetingUrls] under its id.
 */
data class SessionStreamList @JvmOverloads constructor(
        val streams: Map<String, String> = emptyMap(),
        val meetingUrls: Map<String, String> = emptyMap()
) {
    val isEmpty: Boolean get() = streams.isEmpty()
}
