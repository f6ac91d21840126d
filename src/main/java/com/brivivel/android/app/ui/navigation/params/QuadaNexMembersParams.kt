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
) : ContentParams
