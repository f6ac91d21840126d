package com.brivivel.android.app.model.features

/**
 * One section of an event (schedule, exhibitors, sponsors, ...), as the event's config lists it.
 */
abstract class Feature(private val id: String, private val name: String, private val type: String) {
    fun id(): String = id
    fun name(): String = name
    fun type(): String = type
}
