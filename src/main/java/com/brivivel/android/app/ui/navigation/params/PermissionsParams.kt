package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * Permissions to explain and ask for.
 */
@Parcelize
data class PermissionsParams(val permissions: List<String>) : ContentParams
