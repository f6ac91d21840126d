package com.brivivel.android.app.fragments.schedule.stream

/**
 * How a player's controls show: hidden, shown until a timer hides them, or shown until changed.
 */
enum class ControlsAppearance {
    HIDDEN,
    SHOWN,
    SHOWN_PERMANENTLY
}
