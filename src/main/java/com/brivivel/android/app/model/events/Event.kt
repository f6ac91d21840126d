package com.brivivel.android.app.model.events

/**
 * An event in the user's list of events (which app and event it opens).
 */
data class Event(val id: String, val appId: String, val name: String, val hidden: Boolean = false)
