/*
 * Finds the user's conversations whose participant ids include every id asked for, filtering on an
 * I/O thread and answering the view on the main thread with either the matches as list items or a
 * not-found call. The disposable bin comes from attach and is kept, so a search made before attach
 * does nothing.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Before a new chat is made with some people, finds the user's conversations that already hold
 * all of them.
 */
class SuggestedConversationsPresenter(
        private val conversationsProvider: ConversationsProvider
) : BasePresenter<SuggestedConversationsPresenter.View>() {

    interface View {
        fun onSuggestionsFound(suggestions: List<SuggestedConversationListItem>)
        fun onSuggestionsNotFound()
    }

    private var cs: CompositeDisposable? = null

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
    }

    fun findByParticipants(participants: List<ChatParticipant>) {
        // The ids form a set, so a person picked twice counts once; an empty list matches every
        // conversation, because containsAll of an empty set is true.
        val ids = participants.map { it.id }.toSet()
        // A failed load is only logged, so the view gets neither the found nor the not-found call.
        cs?.add(conversationsProvider.conversations()
                .map { all -> all.filter { c -> c.participants.map { it.id }.containsAll(ids) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ found ->
                    if (found.isEmpty()) view?.onSuggestionsNotFound()
                    else view?.onSuggestionsFound(found.map { SuggestedConversationListItem(it) })
                }, { Timber.e(it, "Failed to load conversations") }))
    }
}
