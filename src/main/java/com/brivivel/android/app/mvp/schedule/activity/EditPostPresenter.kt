/*
 * Keeps a post id and loads that post's text, mentions and picture into the view. setPost and
 * attach both call load, and load does nothing without a post id or before attach has supplied cs,
 * so the post loads whichever of the two comes second. Edits are checked against the new-post
 * limit and saved as plain text.
 */
package com.brivivel.android.app.mvp.schedule.activity

import com.brivivel.android.app.model.timeline.attachment.MentionAttachment
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.PostsProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Editing one of the user's posts: loads its text (with its mentions) and picture, keeps to the
 * length limit, and saves the new text on the server.
 */
class EditPostPresenter(private val postsProvider: PostsProvider) : BasePresenter<EditPostPresenter.View>() {

    interface View {
        fun onPostEdited()
        fun onPostTextUpdated(text: String, mentions: List<MentionAttachment>)
        fun onPostImageUpdated(imageUrl: String?)
        fun onSetSymbolsLimit(limit: Int)
        fun onShowSymbolsLimitCounter(symbolsLeft: Int?)
    }

    /**
     * Null until attach; before that, load and applyChanges build no request.
     */
    private var cs: CompositeDisposable? = null
    private var postId: String? = null

    fun setPost(postId: String, hasImage: Boolean) {
        this.postId = postId
        // With no picture the view clears the image at once, without waiting for the load.
        if (!hasImage) view?.onPostImageUpdated(null)
        load()
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        // The same limit as a new post without Twitter, which is 1000.
        view?.onSetSymbolsLimit(BuildPostPresenter.LIMIT)
        load()
    }

    private fun load() {
        val id = postId ?: return
        cs?.add(postsProvider.post(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ post ->
                    val (text, mentions) = MentionAttachment.parse(post.text)
                    // The mentions are split out of the stored text, so the view gets the plain
                    // text and a separate mention list.
                    view?.onPostTextUpdated(text, mentions)
                    view?.onPostImageUpdated(post.imageUrl)
                }, { Timber.e(it, "Failed to load the post") }))
    }

    fun onTextChanged(text: CharSequence) {
        // For example, 980 characters leaves 20, below the threshold of 50, so the counter shows
        // 20; at 900 characters it is hidden.
        val left = BuildPostPresenter.LIMIT - text.length
        view?.onShowSymbolsLimitCounter(if (left < BuildPostPresenter.COUNTER_THRESHOLD) left else null)
    }

    fun applyChanges(text: String) {
        val id = postId ?: return
        // On failure the error is only logged, and the view stays open.
        cs?.add(postsProvider.edit(id, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.onPostEdited() }, { Timber.e(it, "Failed to save the post") }))
    }
}
