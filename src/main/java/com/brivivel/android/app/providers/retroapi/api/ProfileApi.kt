/*
 * Declares the server calls for the signed-in user's profile and linked social accounts.
 * profileConnect, profileDisconnect and profileSettings only signal completion through a
 * Completable, while the other calls answer a value.
 */
package com.brivivel.android.app.providers.retroapi.api

import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.model.profile.SocialNetworkAuth
import com.brivivel.android.app.model.profile.SocialNetworkInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The events server's calls for the signed-in user's profile and its social accounts.
 */
interface ProfileApi {
    fun fetchProfile(): Single<Profile>

    fun fetchConnectedTwitterAccount(): Single<SocialNetworkInfo>

    fun fetchConnectedLinkedInAccount(): Single<SocialNetworkInfo>

    /**
     * Twitter needs both the token and its verifier; LinkedIn needs only a token.
     */
    fun profileConnectTwitter(oAuthToken: String, oAuthTokenVerifier: String): Single<SocialNetworkInfo>

    fun profileConnectLinkedIn(oAuthToken: String): Single<SocialNetworkInfo>

    /**
     * Takes a network and a user id rather than tokens, and reports no account info back.
     */
    fun profileConnect(network: SocialNetwork, userId: String): Completable

    /** Stores one profile setting. */
    fun profileSettings(name: String, value: String): Completable

    fun profileDisconnect(network: SocialNetwork, id: String): Completable

    fun fetchSocialAuthUrl(network: SocialNetwork): Single<SocialNetworkAuth>
}
