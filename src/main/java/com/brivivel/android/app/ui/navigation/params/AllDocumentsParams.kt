package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The documents of one organization of a feature.
 */
@Parcelize
data class AllDocumentsParams(val featureId: String, val organizationId: String) : ContentParams {
    companion object {
        /** The same list for a sponsor. */
        @JvmStatic
        fun create(sponsor: com.brivivel.android.app.model.features.items.Sponsor) = AllDocumentsParams(sponsor.featureId(), sponsor.id())

        /** The same list for an exhibitor. */
        @JvmStatic
        fun create(exhibitor: com.brivivel.android.app.model.features.items.Exhibitor) = AllDocumentsParams(exhibitor.featureId(), exhibitor.id())
    }
}
