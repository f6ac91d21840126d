package com.brivivel.android.app.data.reductor.meta

/**
 * Where the live session's player is shown.
 */
enum class PlayerType {
    INLINE,
    FULLSCREEN,
    DETACHED
}
