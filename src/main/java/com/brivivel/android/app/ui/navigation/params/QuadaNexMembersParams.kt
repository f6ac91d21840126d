package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The representatives of one organization ([personaType]: exhibitor or sponsor) of a feature.
 */
@Parcelize
data class QuadaNexMembersParams(
        val personaType: String?,
        val organizationFeatureId: String,
        val organizationId: String
) : ContentParams {
    companion object {
        /** The same list for a sponsor. */
        @JvmStatic
        fun create(sponsor: com.brivivel.android.app.model.features.items.Sponsor) = QuadaNexMembersParams("sponsor", sponsor.featureId(), sponsor.id())

        /** The same list for an exhibitor. */
        @JvmStatic
        fun create(exhibitor: com.brivivel.android.app.model.features.items.Exhibitor) = QuadaNexMembersParams("exhibitor", exhibitor.featureId(), exhibitor.id())
    }
}
