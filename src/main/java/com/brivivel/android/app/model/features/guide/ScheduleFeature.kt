/*
 * Holds one schedule section as a Feature of type "schedule". It carries a time-zone setting, its
 * sessions, and a registration flag and Registration that default to false and null.
 */
package com.brivivel.android.app.model.features.guide

import com.brivivel.android.app.model.features.Feature
import com.brivivel.android.app.model.registration.Registration
import com.brivivel.android.app.model.features.items.Session

/**
 * A schedule of the event, with its time zone and its session registration setup.
 */
class ScheduleFeature @JvmOverloads constructor(
        private val id: String,
        private val name: String,
        private val settings: Settings,
        private val forRegistration: Boolean = false,
        private val registration: Registration? = null,
        private val sessions: List<Session> = emptyList()
) : Feature {
    override fun id(): String = id
    override fun name(): String = name
    override fun type(): String = "schedule"

    /**
     * The zone is kept as the raw string given; nothing here parses or checks it.
     */
    class Settings(private val timeZone: String) {
        fun timeZone(): String = timeZone
    }

    fun settings(): Settings = settings
    fun forRegistration(): Boolean = forRegistration
    fun registration(): Registration? = registration
    /**
     * Defaults to an empty list, not null, when the constructor is called without it.
     */
    fun sessions(): List<Session> = sessions
}
