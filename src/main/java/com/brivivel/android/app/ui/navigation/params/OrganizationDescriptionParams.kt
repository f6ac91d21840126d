/*
 * Parcelable title and description for the organization description screen, built from a sponsor
 * or an exhibitor.
 */
package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * An organization's whole description on its own page.
 */
@Parcelize
data class OrganizationDescriptionParams(val title: String, val description: String) : ContentParams {
    companion object {
        /**
         * A null company or profile becomes an empty string, so the non-null fields never hold
         * null. A sponsor with no profile, for example, gets description "".
         */
        @JvmStatic
        fun create(sponsor: Sponsor) = OrganizationDescriptionParams(sponsor.company().orEmpty(), sponsor.profile().orEmpty())

        /**
         * The exhibitor version fills the fields from the same company and profile values in the
         * same way.
         */
        @JvmStatic
        fun create(exhibitor: Exhibitor) = OrganizationDescriptionParams(exhibitor.company().orEmpty(), exhibitor.profile().orEmpty())
    }
}
