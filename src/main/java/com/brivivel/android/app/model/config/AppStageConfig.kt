package com.brivivel.android.app.model.config

import com.brivivel.android.app.model.features.Feature
import com.brivivel.android.app.model.features.guide.ScheduleFeature

/**
 * The configuration of one event of one app: its name and its features in menu order.
 */
class AppStageConfig(
        private val appId: String,
        private val eventId: String,
        private val name: String,
        private val features: List<Feature>,
        private val colors: List<Int>,
        private val messagingEnabled: Boolean = false
) {
    fun appId(): String = appId
    fun eventId(): String = eventId
    fun name(): String = name
    fun features(): List<Feature> = features

    /**
     * Bar colors: background, foreground, text, subtitle.
     */
    fun colors(): List<Int> = colors

    /** Attendees may message each other. */
    fun messagingEnabled(): Boolean = messagingEnabled

    fun <T> getFeaturesByClass(featureClass: Class<T>): List<T> = features.filterIsInstance(featureClass)

    fun getFeature(id: String): Feature? = features.firstOrNull { it.id() == id }
}

fun AppStageConfig.scheduleFeatures(): List<ScheduleFeature> = getFeaturesByClass(ScheduleFeature::class.java)
