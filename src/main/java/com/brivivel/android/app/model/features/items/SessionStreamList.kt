package com.brivivel.android.app.model.features.items

/**
 * The live streams of a session, by stream id and the player type each needs (zoom, hls, web).
 */
data class SessionStreamList(val streams: Map<String, String> = emptyMap()) {
    val isEmpty: Boolean get() = streams.isEmpty()
}
