package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The documents of one organization of a feature.
 */
@Parcelize
data class AllDocumentsParams(val featureId: String, val organizationId: String) : ContentParams
