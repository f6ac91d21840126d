package com.brivivel.android.app.data.reductor

/**
 * The event app's own settings, as the event's config gives them (names shown for built-in
 * sections, by setting key).
 */
object AppSettings {
    class State(private val settings: Map<String, String>) {
        fun settings(): Map<String, String> = settings
    }
}
