package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The media of one organization of a feature.
 */
@Parcelize
data class AllMediaParams(val featureId: String, val organizationId: String) : ContentParams
