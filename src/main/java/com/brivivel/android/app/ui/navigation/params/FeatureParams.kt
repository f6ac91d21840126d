package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * One feature of the event, by id.
 */
@Parcelize
data class FeatureParams(val featureId: String) : ContentParams
