/*
 * Reads and refreshes the user's profile held in a reductor cursor, and wraps the ProfileApi calls
 * for social network accounts and for profile settings. Snapshots come from the cursor state,
 * streams come from the cursor through Rx or Flow, and refreshes are dispatched as reload actions.
 * Reloads are dispatched only for social apps and only when none is running. Successful connect
 * and disconnect calls trigger a reload, so the cursor picks up what the server changed. Settings
 * are stored as "disable_*" flags, so each enable method passes the inverted value.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.annotations.ForApplication
import com.brivivel.android.app.data.reductor.meta.UserProfile
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.model.profile.SocialNetworkAuth
import com.brivivel.android.app.model.profile.SocialNetworkInfo
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.providers.retroapi.api.ProfileApi
import com.brivivel.android.app.utils.AppMetadataHelper
import com.brivivel.android.app.utils.actions.Optional
import com.brivivel.android.app.utils.asFlow
import com.brivivel.android.app.utils.rx.RxUtils
import com.zensarix.reductor.Cursor
import com.zensarix.reductor.Dispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.rxjava3.internal.operators.completable.CompletableError
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import kotlinx.coroutines.flow.Flow
import java.util.Objects

class UserProfileProvider(@ForApplication rpcApi: RpcApi,
                          @ForApplication dispatcher: Dispatcher,
                          userProfileCursor: Cursor<UserProfile.State>,
                          private val appMetadataHelper: AppMetadataHelper
) {

    /**
     * The injected RpcApi is used directly as the ProfileApi, so every social call goes through
     * it.
     */
    private val profileApi: ProfileApi = rpcApi

    private val dispatcher: Dispatcher
    private val userProfileCursor: Cursor<UserProfile.State>

    init {
        this.dispatcher = dispatcher
        this.userProfileCursor = userProfileCursor
    }

    fun profile(): Profile? {
        return userProfileCursor.state.profile()
    }

    /**
     * A profile already in the snapshot is returned at once; otherwise this waits for the first
     * settled state that has a profile, and profileUpdates() starts a reload first.
     */
    fun justProfile(): Single<Profile> {
        val profile = profile()
        return when (profile) {
            null -> profileUpdates().compose(RxUtils.filterOptionalPresent())
                        .firstOrError()
            else -> SingleJust(profile)
        }
    }

    fun profileUpdates(): Observable<Optional<Profile>> {
        val profile = profile()
        if (profile == null) {
            reload()
        }

        // States seen while reloading are dropped, so subscribers get only settled values, with an
        // empty Optional when the settled state has no profile.
        return RxUtils.asObservable(userProfileCursor)
                .filter { state ->
                    !state.reloading()
                }
                .map { state ->
                    val profile = state.profile()

                    Optional.ofNullable(profile)
                }
    }

    fun profileUpdatesFlow(): Flow<UserProfile.State> = userProfileCursor.asFlow()

    fun reload() {
        reload(userProfileCursor.state)
    }

    private fun reload(state: UserProfile.State) {
        // Reloads only for social apps, and never while a reload is running, so repeated callers
        // cannot queue duplicate reloads.
        if (appMetadataHelper.isSocial() && !state.reloading()) {
            dispatcher.dispatch(UserProfile.actionsCreator.reload())
        }
    }

    // region social

    fun getTwitterInfo(): Single<SocialNetworkInfo> {
        return profileApi.fetchConnectedTwitterAccount()
    }

    fun getLinkedInInfo(): Single<SocialNetworkInfo> {
        return profileApi.fetchConnectedLinkedInAccount()
    }

    fun connectTwitter(oAuthToken: String, oAuthTokenVerifier: String): Single<SocialNetworkInfo> {
        return profileApi.profileConnectTwitter(oAuthToken, oAuthTokenVerifier)
                .doOnSuccess { reload() }
    }

    fun connectLinkedIn(oAuthToken: String): Single<SocialNetworkInfo> {
        return profileApi.profileConnectLinkedIn(oAuthToken)
                .doOnSuccess { reload() }
    }

    /**
     * Null metadata gives a failed Completable instead of a thrown exception. Otherwise the
     * connect call runs first, the metadata is stored after it, and the reload happens only after
     * both complete.
     */
    fun connectFacebook(userId: String, metadata: String?): Completable {
        var result: Completable? = null
        if (metadata != null) {
            val connect = profileApi.profileConnect(SocialNetwork.facebook, userId)
            val settings = profileApi.profileSettings(SocialNetwork.facebook.getMetadataName(), metadata)
            Objects.requireNonNull(settings, "next is null")
            // connect first, then store the metadata
            result = CompletableAndThenCompletable(connect, settings)
                    .doOnComplete { reload() }
        }
        return if (result != null) result else CompletableError(IllegalArgumentException("Facebook metadata is empty"))
    }

    fun disconnect(socialNetwork: SocialNetwork): Completable {
        var result: Completable? = null
        val profile = profile()

        // With no profile snapshot, or no connection to this network, no API call is made and the
        // caller gets a failed Completable instead.
        if (profile != null && profile.isConnectedTo(socialNetwork)) {
            // The account id to disconnect is read from the profile's social map, keyed by the
            // network's enum name.
            val id = profile.social().get(socialNetwork.name) as String
            result = profileApi.profileDisconnect(socialNetwork, id)
                    .doOnComplete { reload() }
        }

        return if (result != null) result else CompletableError(IllegalStateException("Social network has already been disconnected"))
    }

    fun fetchSocialNetworkAuthInfo(socialNetwork: SocialNetwork): Single<SocialNetworkAuth> {
        return profileApi.fetchSocialAuthUrl(socialNetwork)
    }

    private fun enableSetting(name: String, enable: Boolean): Single<Profile> {
        // Dispatches only when the stored flag differs; for example, enablePushNotifications(true)
        // calls this with ("disable_push", false), and a missing flag already reads false, so
        // nothing is dispatched.
        when {
            isSettingEnabled(name) == enable -> {
            }
            else -> dispatcher.dispatch(UserProfile.actionsCreator.enableSetting(name, enable))
        }

        // The returned Single comes from justProfile(), which is called after any dispatch.
        return justProfile()
    }

    fun isPushNotificationsEnabled(): Boolean {
        return !isSettingEnabled("disable_push")
    }

    fun enablePushNotifications(enable: Boolean): Single<Profile> {
        return enableSetting("disable_push", !enable)
    }

    fun isMessagingEnabled(): Boolean {
        return !isSettingEnabled("disable_messaging")
    }

    fun enableMessaging(enable: Boolean) {
        if (enable) {
            Logbook.logChatEnablePrivateMessaging()
        } else {
            Logbook.logChatDisablePrivateMessaging()
        }

        // The returned Single is discarded; the dispatch inside enableSetting still happens,
        // because it runs when enableSetting is called, not when the Single is subscribed.
        enableSetting("disable_messaging", !enable)
    }

    fun isSoundsEnabled(): Boolean {
        return !isSettingEnabled("disable_sounds")
    }

    fun enableSounds(enable: Boolean): Single<Profile> {
        return enableSetting("disable_sounds", !enable)
    }

    private fun isSettingEnabled(name: String): Boolean {
        val settings = profile()?.settings()
        // A missing profile, settings map or key all read as false, and a stored value counts as
        // true only when it reads "true", ignoring case.
        return settings?.get(name)?.toBoolean() ?: false
    }

    // endregion
}
