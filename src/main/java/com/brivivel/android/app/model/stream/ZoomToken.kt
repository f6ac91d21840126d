package com.brivivel.android.app.model.stream

/**
 * The events server's answer to a meeting SDK token request.
 */
data class ZoomToken(val token: String)
