/*
 * On attach it loads whether the session's feed is closed, loads the user, and loads the feed.
 * reload fetches the posts, then each post's likes in parallel together with the user, builds the
 * list of feed posts and keeps it. It then asks the view to invalidate; the view answers by
 * calling update with what it shows. Like, unlike and hide reload the feed on success. Copy, edit
 * and save read the kept list, so they only act on posts from the last load.
 */
package com.brivivel.android.app.mvp.schedule.activity

import android.content.Context
import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPost
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.PostsProvider
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.utils.FlowUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * A session's feed: loads its posts with their likes, likes and unlikes, copies a post's text,
 * saves its photo, reports or hides a post, and starts a new post or the edit of the user's own.
 */
class SessionActivityStreamPresenter(
        private val context: Context,
        private val postsProvider: PostsProvider,
        private val userAttendeeProvider: UserAttendeeProvider
) : BasePresenter<SessionActivityStreamPresenter.View>() {

    interface View {
        fun onReloading(reloading: Boolean)
        fun onActivityStreamUpdated(diffEvaluator: SessionActivityDiffEvaluator, hasNew: Boolean)
        fun onAttendeeBanned()
        fun onAttendeeReceived(userAttendee: Attendee)
        fun onCreateNewPost(withImage: Boolean)
        fun onEditPost(post: PostDetails)
        fun onRequestLogin(action: FlowUtils.LoginAction)
        fun onSessionActivityClosed(closed: Boolean, showDialog: Boolean)
        fun onSessionActivityHidden()
        /** The feed should be shown again: answer with [update]. */
        fun onInvalidateActivityStream()
    }

    /**
     * Null until attach; each request builder uses it, so nothing loads before attach.
     */
    private var cs: CompositeDisposable? = null
    private var sessionId: String? = null
    /**
     * The last loaded feed; update diffs against it and find searches it.
     */
    private var posts: List<SessionPost> = emptyList()

    fun setSession(sessionId: String) {
        this.sessionId = sessionId
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        // Without a session id the closed check is skipped, but the user still loads.
        sessionId?.let { session ->
            cs.add(postsProvider.chatClosed(session)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ this.view?.onSessionActivityClosed(closed = it, showDialog = false) }, { Timber.e(it, "Failed to load the feed's state") }))
        }
        cs.add(userAttendeeProvider.nonNullAttendeeSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.view?.onAttendeeReceived(it) }, { Timber.e(it, "Failed to load the user") }))
        reload()
    }

    /** Loads the feed again. */
    fun reload() {
        // Without a session id nothing loads and no spinner shows.
        val session = sessionId ?: return
        view?.onReloading(true)
        // An empty feed skips the zip and gives an empty list straight away.
        cs?.add(postsProvider.posts(session)
                .flatMap { list ->
                    if (list.isEmpty()) Single.just(emptyList())
                    else Single.zip(list.map { post -> postsProvider.likes(post.id).map { post to it } }) { pairs ->
                        pairs.map { it as Pair<*, *> }
                    }.zipWith(userAttendeeProvider.nonNullAttendeeSingle()) { pairs, user ->
                        // the user, once loaded, tells which posts are theirs
                        val me = user.id()
                        // zip hands back an untyped array, so each pair is cast back. The pairs
                        // keep the order of the server's list. The user's id marks which posts the
                        // user liked and wrote.
                        pairs.map { (p, l) ->
                            @Suppress("UNCHECKED_CAST")
                            val likes = l as List<String>
                            (p as com.brivivel.android.app.model.timeline.posts.Post).toSessionPost(likes, me)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onReloading(false) }
                .subscribe({
                    // The new list replaces the old one only on success; after a failure the old
                    // feed stays.
                    posts = it
                    view?.onInvalidateActivityStream()
                }, { Timber.e(it, "Failed to load the feed") }))
    }

    /** The server gives the whole feed at once: nothing more to load. */
    fun loadMore() = Unit

    /** The feed as loaded, as changes from [shown]; new when its newest post is not shown yet. */
    fun update(shown: List<SessionPost>) {
        // For example, loaded [p9, p8] and shown [p8] give true. If either list is empty there is
        // nothing new.
        val hasNew = posts.isNotEmpty() && shown.isNotEmpty() && posts.first().id != shown.first().id
        // The evaluator gets the shown list first and the loaded list second.
        view?.onActivityStreamUpdated(SessionActivityDiffEvaluator(shown, posts), hasNew)
    }

    fun createNewPost(withImage: Boolean) {
        view?.onCreateNewPost(withImage)
    }

    /** The organizer closed the feed: it goes away. */
    fun resolveActivityClosedError() {
        view?.onSessionActivityHidden()
    }

    fun like(postId: String) = setLiked(postId, true)

    fun unlike(postId: String) = setLiked(postId, false)

    /**
     * A liked or unliked post reloads the whole feed. A refusal reports a ban, or shows the
     * closed-feed dialog.
     */
    private fun setLiked(postId: String, liked: Boolean) {
        cs?.add(postsProvider.setLiked(postId, liked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reload() }, {
                    Timber.e(it, "Failed to like the post")
                    onFeedRefused(it, { view?.onAttendeeBanned() }) { view?.onSessionActivityClosed(closed = true, showDialog = true) }
                }))
    }

    fun copyText(postId: String) {
        // Only posts from the last load can be found; an unknown id does nothing.
        val post = find(postId) ?: return
        copyPostText(context, post.details.text)
    }

    fun edit(postId: String) {
        // The view only opens the editor for the user's own posts.
        find(postId)?.takeIf { it.details.mine }?.let { view?.onEditPost(it.details) }
    }

    fun complain(postId: String) {
        // A report changes nothing on screen and does not reload.
        cs?.add(postsProvider.complain(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { Timber.e(it, "Failed to report the post") }))
    }

    /** Hides the post from the user's feed. */
    fun hide(postId: String) {
        cs?.add(postsProvider.hide(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reload() }, { Timber.e(it, "Failed to hide the post") }))
    }

    /** Hands the post's photo to the system's download manager. */
    fun savePhoto(postId: String) {
        // A post with no photo, or one that is not loaded, saves nothing. The id-based name is
        // used only if the address has no last segment.
        val photo = find(postId)?.attachments?.firstPhoto() ?: return
        savePostPhoto(context, photo.url, "$postId.jpg")
    }

    private fun find(postId: String) = posts.firstOrNull { it.id == postId }
}
