package com.brivivel.android.app.model.features

/**
 * One section of an event (schedule, exhibitors, sponsors, galleries, ...), as the event's config
 * lists it.
 */
interface Feature {
    fun id(): String
    fun name(): String
    fun type(): String
}
