package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.features.items.WebStream
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * A full-screen session player: whether closing it with back leaves the player floating
 * ([detachOnClose]), and for a web player the [stream] and the session it belongs to.
 */
@Parcelize
data class StreamPlayerParams(
    val detachOnClose: Boolean = true,
    val stream: WebStream? = null,
    val sessionId: String? = null
) : ContentParams
