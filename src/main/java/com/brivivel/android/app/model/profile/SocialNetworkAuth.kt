package com.brivivel.android.app.model.profile

/**
 * Where the user signs in to a social network to connect it ([url]).
 */
data class SocialNetworkAuth(val url: String)
