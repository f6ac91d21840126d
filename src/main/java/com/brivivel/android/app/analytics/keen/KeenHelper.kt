package com.brivivel.android.app.analytics.keen

/**
 * Sends usage reports to the analytics service.
 */
interface KeenHelper {
    /**
     * One object (photo, video, product...) of [objectType] was viewed from a source (an
     * organization, a session...).
     */
    fun reportObjectDetails(objectType: String, objectId: String, sourceId: String, sourceType: String)
}
