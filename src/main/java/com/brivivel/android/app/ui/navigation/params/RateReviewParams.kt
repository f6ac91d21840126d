package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * Rating and review of one item ([objectType] [objectId]) of the feature [featureId].
 */
@Parcelize
data class RateReviewParams(val featureId: String, val objectType: String, val objectId: String) : ContentParams
