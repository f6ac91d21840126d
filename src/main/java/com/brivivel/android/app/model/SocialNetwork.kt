package com.brivivel.android.app.model

/**
 * A social network a profile can be connected to (the names are the server's keys).
 */
enum class SocialNetwork {
    facebook, twitter, linkedin;

    /** The profile setting the network's extra data is stored under. */
    fun getMetadataName(): String = "${name}_metadata"
}
