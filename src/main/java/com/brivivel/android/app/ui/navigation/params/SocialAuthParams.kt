package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/** Connect the user's account of [socialNetwork]. */
@Parcelize
data class SocialAuthParams(val socialNetwork: SocialNetwork) : ContentParams
