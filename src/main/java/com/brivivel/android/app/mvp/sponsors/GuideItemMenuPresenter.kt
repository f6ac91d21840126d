/*
 * Handles the bookmark and notes actions of the item held in menuOwner, which must be a Sponsor or
 * an Exhibitor by the time attach runs. attach fetches the bookmark state and caches it.
 * addBookmark sends the opposite of the cached state and caches the server's answer. addNote asks
 * the server for the item's notes and chooses between opening them and creating one. Both actions
 * add to the container saved in attach, so calls made before attach do nothing.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.brivivel.android.app.widget.controller.FollowBookmarkController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The bookmark and notes menu of a guide item's page (a sponsor or an exhibitor): the bookmark
 * toggles on the server; notes open the item's notes, or a new note while it has none.
 */
class GuideItemMenuPresenter(private val bookmarks: FollowBookmarkController,
                             private val rpcApi: RpcApi,
                             private val appId: String,
                             private val eventId: String) : GuideItemMenuOwner() {

    interface View {
        fun onBookmarkUpdated(isBookmarked: Boolean)
        fun onOpenNotes()
        fun onCreateNote()
    }

    /**
     * Any other owner, null included, throws. The type and the id below are read from menuOwner
     * again on every use.
     */
    private val objectType: String
        get() = when (menuOwner) {
            is Sponsor -> "sponsor"
            is Exhibitor -> "exhibitor"
            else -> throw IllegalStateException("No menu for $menuOwner")
        }
    /**
     * An owner that is not a Sponsor is cast to Exhibitor, so any other owner throws here as well.
     */
    private val objectId: String
        get() = (menuOwner as? Sponsor)?.id() ?: (menuOwner as Exhibitor).id()
    /**
     * Stays false until the server answers, so a tap before that sends true.
     */
    private var bookmarked = false
    private var disposables: CompositeDisposable? = null

    override fun attach(view: View?, cs: CompositeDisposable) {
        disposables = cs
        cs.add(bookmarks.isBookmarked(objectType, objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bookmarked = it; this.view?.onBookmarkUpdated(it) }, { Timber.e(it, "Failed to load the bookmark") }))
    }

    /** Bookmarks the item, or removes its bookmark. */
    fun addBookmark() {
        // The cache and the view change only on the server's reply, so a failed request leaves
        // both as they were.
        disposables?.add(bookmarks.setBookmarked(objectType, objectId, !bookmarked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bookmarked = it; view?.onBookmarkUpdated(it) }, { Timber.e(it, "Failed to change the bookmark") }))
    }

    fun addNote() {
        disposables?.add(rpcApi.getNotes(appId, eventId, objectType, objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it.isEmpty()) view?.onCreateNote() else view?.onOpenNotes() }, { Timber.e(it, "Failed to load the notes") }))
    }
}
