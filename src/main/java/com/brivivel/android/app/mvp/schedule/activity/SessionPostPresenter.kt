/*
 * Loads one post's thread, that is the post, its likes and its replies fetched together, and keeps
 * them as a list of items: the post, then its likes row, then one item per reply. Like the feed,
 * it asks the view to invalidate and diffs in update. Every action goes through the subscribe
 * helper, which routes a refused action to a ban or a closed-feed message. The file-level helpers
 * here build feed posts, route refusals, copy text and download photos; both this presenter and
 * the feed presenter use them.
 */
package com.brivivel.android.app.mvp.schedule.activity

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.brivivel.android.app.adapters.guide.schedule.session.PostDetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPost
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem
import com.brivivel.android.app.model.timeline.attachment.Attachment
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.model.timeline.posts.Post
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.model.timeline.posts.PostReply
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.PostsProvider
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider
import com.brivivel.android.app.providers.retroapi.FeedActionRefusedException
import com.brivivel.android.app.utils.FlowUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * One post's thread: loads the post with its likes and replies, likes and unlikes it, copies,
 * saves its photo, reports or hides it, and sends and edits the user's replies.
 */
class SessionPostPresenter(
        private val context: Context,
        private val postsProvider: PostsProvider,
        private val userAttendeeProvider: UserAttendeeProvider
) : BasePresenter<SessionPostPresenter.View>() {

    interface View {
        fun onAttendeeBanned()
        /** The thread should be shown again: answer with [update]. */
        fun onInvalidatePost()
        fun onPostHidden()
        fun onPostUpdated(diffEvaluator: PostDetailsDiffEvaluator)
        fun onReloading(reloading: Boolean)
        fun onRequestLogin(action: FlowUtils.LoginAction)
        fun onSessionActivityClosed(closed: Boolean, showDialog: Boolean)
        fun onSessionActivityHidden()
    }

    /**
     * Null until attach; every request builder uses it.
     */
    private var cs: CompositeDisposable? = null
    private var postId: String? = null
    /**
     * The last loaded post; copyText and savePhoto read it, and do nothing before the first load.
     */
    private var post: SessionPost? = null
    /**
     * The items the view will diff against in update.
     */
    private var items: List<SessionPostDetailsItem> = emptyList()

    @Suppress("UNUSED_PARAMETER")
    fun setPost(postId: String, hasImage: Boolean) {
        this.postId = postId
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        // attach only checks whether the post's feed is closed; the thread itself loads when
        // reload is called.
        postId?.let { id ->
            cs.add(postsProvider.post(id).flatMap { postsProvider.chatClosed(it.sessionId) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ this.view?.onSessionActivityClosed(closed = it, showDialog = false) }, { Timber.e(it, "Failed to load the feed's state") }))
        }
    }

    fun reload() {
        val id = postId ?: return
        view?.onReloading(true)
        // The zip waits for all three calls, and a failure in any one fails the load. With no
        // signed-in attendee, no post is marked as liked or as the user's.
        cs?.add(Single.zip(postsProvider.post(id), postsProvider.likes(id), postsProvider.replies(id)) { p, likes, replies ->
            p.toSessionPost(likes, userAttendeeProvider.attendee()?.id()) to replies
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onReloading(false) }
                .subscribe({ (loaded, replies) ->
                    post = loaded
                    // For example, a post with two replies gives [PostItem, LikesItem, Reply1,
                    // Reply2].
                    items = listOf(SessionPostDetailsItem.PostItem(loaded), SessionPostDetailsItem.LikesItem(loaded.likesCount)) +
                            replies.map { SessionPostDetailsItem.ReplyItem(it) }
                    view?.onInvalidatePost()
                }, {
                    Timber.e(it, "Failed to load the post")
                    // A missing element is taken to mean the post is gone; other errors are only
                    // logged.
                    if (it is NoSuchElementException) view?.onPostHidden()
                }))
    }

    /** The thread as loaded, as changes from [shown]. */
    fun update(shown: List<SessionPostDetailsItem>) {
        view?.onPostUpdated(PostDetailsDiffEvaluator(shown, items))
    }

    fun like() = setLiked(true)

    fun unlike() = setLiked(false)

    private fun setLiked(liked: Boolean) {
        val id = postId ?: return
        // A change of like reloads the whole thread so the likes row is up to date.
        subscribe(postsProvider.setLiked(id, liked), "Failed to like the post") { reload() }
    }

    fun copyText() {
        post?.let { copy(it.details.text) }
    }

    fun copyText(reply: PostReply) = copy(reply.text)

    private fun copy(text: String) = copyPostText(context, text)

    fun savePhoto() {
        val photo = post?.attachments?.firstPhoto() ?: return
        savePostPhoto(context, photo.url, "post.jpg")
    }

    fun hide() {
        val id = postId ?: return
        // A hidden post closes the thread instead of reloading it.
        subscribe(postsProvider.hide(id), "Failed to hide the post") { view?.onPostHidden() }
    }

    fun complain() {
        val id = postId ?: return
        subscribe(postsProvider.complain(id), "Failed to report the post") { }
    }

    fun reply(text: String) {
        val id = postId ?: return
        // Blank text is dropped, and other text is sent trimmed.
        if (text.isBlank()) return
        subscribe(postsProvider.reply(id, text.trim()), "Failed to reply") { reload() }
    }

    fun editReply(reply: PostReply, text: String) {
        if (text.isBlank()) return
        // The reply is edited by its own id, not by the post id.
        subscribe(postsProvider.editReply(reply.id, text.trim()), "Failed to edit the reply") { reload() }
    }

    /** The organizer closed the feed: the thread goes away. */
    fun resolveActivityClosedError() {
        view?.onSessionActivityHidden()
    }

    /**
     * Shared by every action: it runs the call off the main thread, passes the result to done on
     * the main thread, and routes refusals to a ban or the closed-feed dialog.
     */
    private fun <T : Any> subscribe(call: Single<T>, error: String, done: (T) -> Unit) {
        cs?.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ done(it) }, {
                    Timber.e(it, error)
                    onFeedRefused(it, { view?.onAttendeeBanned() }) { view?.onSessionActivityClosed(closed = true, showDialog = true) }
                }))
    }
}

/** The server refused a feed's action: [banned] when the event bans the attendee from the feed, [closed] when its chat is closed. */
internal fun onFeedRefused(error: Throwable, banned: () -> Unit, closed: () -> Unit) {
    // Any other error is ignored here; callers log it first.
    if (error is FeedActionRefusedException) {
        if (error.banned) banned() else closed()
    }
}

/** A post as the feed and the thread show it: text and mentions, photo, likes, and whether it is the user's. */
internal fun Post.toSessionPost(likes: List<String>, me: String?): SessionPost {
    // The mention markup is parsed out of the stored text before the post is shown.
    val (text, mentions) = MentionAttachment.parse(this.text)
    // For example, likes ["a", "b"] and me "b" give liked true and a count of 2. With me null,
    // liked is always false.
    return SessionPost(PostDetails(id, authorId, authorName, text, mentions, listOfNotNull(imageUrl?.let { Attachment.Photo(it) }),
            createdAt, me != null && me in likes, likes.size, authorId == me))
}

/** Puts a post's text on the clipboard. */
internal fun copyPostText(context: Context, text: String) {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("post", text))
}

/** Hands a post's photo to the system's download manager, into Pictures ([name] where its address names no file). */
internal fun savePostPhoto(context: Context, url: String, name: String) {
    // The notification stays visible when the download is done. The file name is the address's
    // last path segment, so ".../img/abc.png" is saved as abc.png.
    val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, Uri.parse(url).lastPathSegment ?: name)
    (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
}
