package com.brivivel.android.app.model.stream

/**
 * A user of a call's stream configuration.
 */
sealed class StreamUser {
    /** The user that sends and receives media: its device, its id and its register token (role). */
    data class Media(val deviceId: String, val userId: String, val registerToken: String) : StreamUser()
}
