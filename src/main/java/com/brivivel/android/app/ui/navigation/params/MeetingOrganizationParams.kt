package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * The organization (exhibitor or sponsor) whose page a call's bottom sheet shows.
 */
@Parcelize
data class MeetingOrganizationParams(val organizationId: String) : ContentParams
