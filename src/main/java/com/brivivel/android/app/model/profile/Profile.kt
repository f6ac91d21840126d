package com.brivivel.android.app.model.profile

import com.brivivel.android.app.model.SocialNetwork

/**
 * The signed-in user's profile: the connected social accounts (network name to account id) and
 * the settings (name to value, as the server keeps them: "true"/"false").
 */
data class Profile(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        private val social: Map<String, Any> = emptyMap(),
        private val settings: Map<String, String> = emptyMap()
) {
    fun social(): Map<String, Any> = social

    fun settings(): Map<String, String> = settings

    fun isConnectedTo(network: SocialNetwork): Boolean = social.containsKey(network.name)
}
