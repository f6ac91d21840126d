package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The attendees the user has blocked in this event, for the people picker: whether one is
 * blocked, and unblocking one. The view hears each time the list changes.
 */
class EventBlocksPresenter(
        private val conversationsProvider: ConversationsProvider
) : BasePresenter<EventBlocksPresenter.View>() {

    interface View {
        fun onBlockedProfilesUpdated()
    }

    private var blockedIds: List<String> = emptyList()
    private var cs = CompositeDisposable()

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        subscribe(conversationsProvider.blocked())
    }

    fun isBlocked(attendee: Attendee) = attendee.id() in blockedIds

    fun unblock(attendee: Attendee) {
        subscribe(conversationsProvider.setBlocked(attendee.id(), false))
    }

    private fun subscribe(ids: Single<List<String>>) {
        cs.add(ids.observeOn(AndroidSchedulers.mainThread()).subscribe({ blocked ->
            blockedIds = blocked
            view?.onBlockedProfilesUpdated()
        }, { Timber.e(it, "Failed to read blocked attendees") }))
    }
}
