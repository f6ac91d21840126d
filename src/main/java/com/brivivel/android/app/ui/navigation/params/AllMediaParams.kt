package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The media of one organization of a feature.
 */
@Parcelize
data class AllMediaParams(val featureId: String, val organizationId: String) : ContentParams {
    companion object {
        /** The same list for a sponsor. */
        @JvmStatic
        fun create(sponsor: com.brivivel.android.app.model.features.items.Sponsor) = AllMediaParams(sponsor.featureId(), sponsor.id())

        /** The same list for an exhibitor. */
        @JvmStatic
        fun create(exhibitor: com.brivivel.android.app.model.features.items.Exhibitor) = AllMediaParams(exhibitor.featureId(), exhibitor.id())
    }
}
