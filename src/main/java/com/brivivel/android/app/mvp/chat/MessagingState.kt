package com.brivivel.android.app.mvp.chat

/**
 * Whether the user may message: the organizer may have turned messaging off for the event, or the
 * user for themselves.
 */
enum class MessagingState {
    MESSAGING_DISABLED_BY_EVENT_ORGANIZER,
    MESSAGING_DISABLED_BY_USER,
    MESSAGING_ENABLED_EVENT_LEVEL,
    MESSAGING_GROUP_ENABLED,
    MESSAGING_DIRECT_ENABLED,
    /** Messaging of the whole app (all its events) rather than one event's. */
    MESSAGING_ENABLED_CONTAINER_LEVEL
}

/** Turned off, by the organizer or by the user. */
fun MessagingState.isDisabled(): Boolean =
        this == MessagingState.MESSAGING_DISABLED_BY_EVENT_ORGANIZER || this == MessagingState.MESSAGING_DISABLED_BY_USER
