/*
 * Keeps a draft's state in the presenter: session id, the cached picture, the text length and the
 * chosen networks. attach replays that state to a new view, and save and restore carry the picture
 * and networks through a Bundle. The length limit is worked out again whenever the text or the
 * networks change. sendPost sends the text, the cached picture's URI string and the network names.
 * Every request goes into the CompositeDisposable given to attach.
 */
package com.brivivel.android.app.mvp.schedule.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.PostsProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import java.io.File

/**
 * A new post of a session's feed: its length limit (shorter when also posted to Twitter), a
 * picture copied into the app's cache, posting to Twitter or LinkedIn too (the account is
 * connected first where it is not), and sending it to the server.
 */
class BuildPostPresenter(
        private val context: Context,
        private val postsProvider: PostsProvider,
        private val userProfileProvider: UserProfileProvider
) : BasePresenter<BuildPostPresenter.View>() {

    interface View {
        fun onShowSymbolsLimitCounter(symbolsLeft: Int?)
        fun onSetSymbolsLimit(limit: Int)
        fun onShowHashTags(hashtags: String)
        fun onImagePrecachingFailed(ex: Throwable)
        fun onImagePrecaching(inProgress: Boolean)
        fun onInternalImageReceived(internalImageUri: Uri)
        fun onCrossPostingEnabled(socialNetwork: SocialNetwork, enabled: Boolean)
        fun onCrossPostingAllowed(socialNetwork: SocialNetwork, allowed: Boolean)
        fun onPostCreated()
        fun onConnectNetwork(socialNetwork: SocialNetwork)
        fun onAttendeeBanned()
    }

    /**
     * Null until attach; before then each cs?.add call is skipped, and its request is never built
     * or subscribed.
     */
    private var cs: CompositeDisposable? = null
    private var sessionId: String? = null
    private var image: Uri? = null
    /**
     * Kept so that a change of networks can check the length again without the text.
     */
    private var textLength = 0
    /**
     * A linked set keeps each network once and in the order it was turned on; that order goes to
     * save and to the server.
     */
    private val crossPosting = linkedSetOf<SocialNetwork>()

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        view ?: return
        // Both networks are always offered; a network shows as on only if it is in the set.
        CROSS_POSTING_NETWORKS.forEach {
            view.onCrossPostingAllowed(it, true)
            view.onCrossPostingEnabled(it, it in crossPosting)
        }
        updateLimit()
        // A picture copied before a rotation or restore is shown again.
        image?.let { view.onInternalImageReceived(it) }
    }

    fun onTextChanged(text: CharSequence) {
        textLength = text.length
        updateLimit()
    }

    /** The limit, and how much is left once fewer than [COUNTER_THRESHOLD] symbols remain. */
    private fun updateLimit() {
        // For example, 250 characters with Twitter on: limit 280, 30 left, below 50, so the
        // counter shows 30. The same text without Twitter leaves 750, so the counter is hidden.
        // Text over the limit gives a negative count.
        val limit = if (SocialNetwork.twitter in crossPosting) TWITTER_LIMIT else LIMIT
        view?.onSetSymbolsLimit(limit)
        val left = limit - textLength
        view?.onShowSymbolsLimitCounter(if (left < COUNTER_THRESHOLD) left else null)
    }

    fun enableTwitterCrossPosting(enable: Boolean) = enableCrossPosting(SocialNetwork.twitter, enable)

    fun enableLinkedInCrossPosting(enable: Boolean) = enableCrossPosting(SocialNetwork.linkedin, enable)

    /** Turned on only with the account connected; else the user is asked to connect it. */
    private fun enableCrossPosting(network: SocialNetwork, enable: Boolean) {
        // Turning a network off needs no account check.
        if (!enable) {
            crossPosting.remove(network)
            view?.onCrossPostingEnabled(network, false)
            updateLimit()
            return
        }
        // Any failure of the account lookup counts as not connected: the switch goes back off and
        // the view is asked to connect the network.
        val account = if (network == SocialNetwork.twitter) userProfileProvider.getTwitterInfo() else userProfileProvider.getLinkedInInfo()
        cs?.add(account.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    crossPosting.add(network)
                    view?.onCrossPostingEnabled(network, true)
                    updateLimit()
                }, {
                    view?.onCrossPostingEnabled(network, false)
                    view?.onConnectNetwork(network)
                }))
    }

    /** Copies the picked picture into the app's cache; the post carries the copy. */
    fun precacheImage(uri: Uri) {
        view?.onImagePrecaching(true)
        cs?.add(Single.fromCallable {
            // The current time in the name gives each copy its own file; the name always ends in
            // .jpg, whatever the source type.
            val file = File(context.cacheDir, "post-${System.currentTimeMillis()}.jpg")
            // openInputStream can return null; that is turned into an error so it reaches the
            // failure branch.
            val input = context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("Cannot read $uri")
            // Both streams are closed even when the copy fails partway.
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            Uri.fromFile(file)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onImagePrecaching(false) }
                .subscribe({
                    image = it
                    view?.onInternalImageReceived(it)
                }, {
                    Timber.e(it, "Failed to copy the picture")
                    view?.onImagePrecachingFailed(it)
                }))
    }

    fun removePrecachedImage(uri: Uri) {
        // Only forgets the picture if it is the one the draft holds.
        if (uri == image) image = null
        // Only files directly in the app's cache folder are deleted; a URI pointing anywhere else
        // is left alone.
        uri.path?.let { File(it).takeIf { f -> f.parentFile == context.cacheDir }?.delete() }
    }

    fun sendPost(text: String) {
        val session = sessionId ?: return
        cs?.add(postsProvider.create(session, text, image?.toString(), crossPosting.map { it.name })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    image = null
                    view?.onPostCreated()
                }, {
                    Timber.e(it, "Failed to send the post")
                    // A ban is reported to the view; a closed feed gets an empty handler, and
                    // other errors are only logged.
                    onFeedRefused(it, { view?.onAttendeeBanned() }) {}
                }))
    }

    fun save(outState: Bundle) {
        outState.putParcelable(SAVE_IMAGE, image)
        outState.putStringArrayList(SAVE_NETWORKS, ArrayList(crossPosting.map { it.name }))
    }

    fun restore(savedState: Bundle) {
        @Suppress("DEPRECATION")
        image = savedState.getParcelable(SAVE_IMAGE)
        crossPosting.clear()
        // valueOf throws on a name it does not know; save writes names from the same enum, so
        // saved names match.
        savedState.getStringArrayList(SAVE_NETWORKS)?.mapTo(crossPosting) { SocialNetwork.valueOf(it) }
    }

    companion object {
        const val LIMIT = 1000
        const val TWITTER_LIMIT = 280
        const val COUNTER_THRESHOLD = 50
        private val CROSS_POSTING_NETWORKS = listOf(SocialNetwork.twitter, SocialNetwork.linkedin)
        private const val SAVE_IMAGE = "post_image"
        private const val SAVE_NETWORKS = "post_networks"
    }
}
