package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The products of one organization (exhibitor or sponsor) of a feature.
 */
@Parcelize
data class AllProductsParams(val featureId: String, val organizationType: String, val organizationId: String) : ContentParams
