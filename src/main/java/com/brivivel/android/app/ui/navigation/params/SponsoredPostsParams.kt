package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The posts an organization sponsored.
 */
@Parcelize
data class SponsoredPostsParams(val organizationId: String) : ContentParams
