package com.brivivel.android.app.model.profile

/**
 * A connected social account: its id on the network and its name there.
 */
data class SocialNetworkInfo(val id: String, val name: String)
