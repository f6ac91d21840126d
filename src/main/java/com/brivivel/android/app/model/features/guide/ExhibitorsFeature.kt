package com.brivivel.android.app.model.features.guide

import com.brivivel.android.app.model.features.Feature

/**
 * The event's exhibitors, by id and name.
 */
class ExhibitorsFeature(id: String, name: String, private val exhibitors: List<ExhibitorRef>) : Feature(id, name, "exhibitors") {

    class ExhibitorRef(val id: String, val name: String)

    fun exhibitors(): List<ExhibitorRef> = exhibitors
}
