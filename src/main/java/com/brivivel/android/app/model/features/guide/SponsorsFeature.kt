/*
 * Wraps one sponsors section as a Feature of type "sponsors", returning the id, name and sponsor
 * list it was built with.
 */
package com.brivivel.android.app.model.features.guide

import com.brivivel.android.app.model.features.Feature
import com.brivivel.android.app.model.features.items.Sponsor

/**
 * The event's sponsors.
 */
class SponsorsFeature(private val id: String, private val name: String, private val sponsors: List<Sponsor>) : Feature {
    override fun id(): String = id
    override fun name(): String = name
    override fun type(): String = "sponsors"

    fun sponsors(): List<Sponsor> = sponsors
}
