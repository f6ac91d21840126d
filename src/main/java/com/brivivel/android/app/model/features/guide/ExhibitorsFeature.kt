/*
 * Wraps one exhibitors section as a Feature. The id and name come back as passed in, and type is
 * always "exhibitors". Each entry pairs an id and a name with its Exhibitor record.
 */
package com.brivivel.android.app.model.features.guide

import com.brivivel.android.app.model.features.Feature

/**
 * The event's exhibitors, by id and name, each with its profile.
 */
class ExhibitorsFeature(private val id: String, private val name: String, private val exhibitors: List<ExhibitorRef>) : Feature {
    override fun id(): String = id
    override fun name(): String = name
    override fun type(): String = "exhibitors"

    class ExhibitorRef(val id: String, val name: String, val exhibitor: com.brivivel.android.app.model.features.items.Exhibitor)

    fun exhibitors(): List<ExhibitorRef> = exhibitors
}
