package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * One product, of the organization [organizationId] ([organizationType]) of the feature [featureId].
 */
@Parcelize
data class ProductParams(
        val product: Product,
        val featureId: String = "",
        val organizationType: String = "",
        val organizationId: String = ""
) : ContentParams
