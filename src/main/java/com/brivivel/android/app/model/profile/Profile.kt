package com.brivivel.android.app.model.profile

/**
 * The signed-in user's profile and settings.
 */
data class Profile(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val settings: Map<String, Boolean> = emptyMap()
) {
    fun isEnabled(setting: String): Boolean = settings[setting] ?: false
}
