package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.utils.FlowUtils
import kotlinx.parcelize.Parcelize

/**
 * Sign-up (social connect), then back to [action], what the user wanted to do.
 */
@Parcelize
data class SocialConnectParams(val action: FlowUtils.LoginAction) : ContentParams
