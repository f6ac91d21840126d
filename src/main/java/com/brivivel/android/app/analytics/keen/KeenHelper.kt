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

    /**
     * A control ([itemType], e.g. "product-cta") of the item [itemId] was tapped on an
     * organization's ([organizationType] [organizationId]) page of the feature [featureId].
     */
    fun reportObjectDetailsItemClick(featureId: String, organizationType: String, organizationId: String, itemType: String, itemId: String)

    /**
     * One object of [objectType] of the feature [featureId] was viewed from a source.
     */
    fun reportObjectDetails(featureId: String, objectType: String, objectId: String, sourceId: String, sourceType: String)

    /** A control ([targetAction], e.g. "contact-button-phone") of an organization's own page was tapped. */
    fun reportObjectDetailsItemClick(featureId: String, organizationType: String, organizationId: String, targetAction: String) =
            reportObjectDetailsItemClick(featureId, organizationType, organizationId, targetAction, organizationId)

    /** The people picker searched for [phrase]. */
    fun reportAttendeeSearch(phrase: String)
}
