package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The products of one organization (exhibitor or sponsor) of a feature.
 */
@Parcelize
data class AllProductsParams(val featureId: String, val organizationType: String, val organizationId: String) : ContentParams {
    companion object {
        /** The same list for a sponsor. */
        @JvmStatic
        fun create(sponsor: com.brivivel.android.app.model.features.items.Sponsor) = AllProductsParams(sponsor.featureId(), "sponsor", sponsor.id())

        /** The same list for an exhibitor. */
        @JvmStatic
        fun create(exhibitor: com.brivivel.android.app.model.features.items.Exhibitor) = AllProductsParams(exhibitor.featureId(), "exhibitor", exhibitor.id())
    }
}
