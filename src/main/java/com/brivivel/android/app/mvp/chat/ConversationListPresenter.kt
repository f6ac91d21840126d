/*
 * Keeps the user's joined conversations, each with its mute state, as list rows in conversations.
 * attach loads nothing and only reports the messaging state. refresh starts a load, and mute and
 * delete chain a full refetch after the change. subscribe stores the rows and reports RELOADING
 * then IDLE, or ERROR on failure, and the view pulls the rows through updateConversations. The
 * messaging state is read again from the event's config and the user's setting each time it is
 * reported.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.conversations.ConversationListDiffEvaluator
import com.brivivel.android.app.adapters.chat.conversations.ConversationListItem
import com.brivivel.android.app.data.reductor.meta.ConversationListStatus
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The user's conversations of the event (the chats the user is in): loading, refresh, mute,
 * delete, and whether messaging is on.
 */
class ConversationListPresenter(
        private val appConfigsProvider: AppConfigsProvider,
        private val userProfileProvider: UserProfileProvider,
        private val provider: ConversationsProvider
) : BasePresenter<ConversationListPresenter.View>() {

    interface View {
        fun onConversationsUpdated(diffEvaluator: ConversationListDiffEvaluator)
        fun onStateChanged(status: ConversationListStatus)
        fun onOpenConversation(conversation: Conversation, showEventLabel: Boolean)
        fun onInvalidateConversations()
        fun onMessagingStateUpdated(state: MessagingState)
    }

    private var conversations: List<ConversationListItem> = emptyList()
    private var cs: CompositeDisposable? = null

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        view?.onMessagingStateUpdated(messagingState())
    }

    /** Loads the conversations again. */
    fun refresh() {
        view?.onStateChanged(ConversationListStatus.LOADING)
        subscribe(fetch())
    }

    /** The server gives all conversations at once, so there is no further page. */
    fun loadMore() = Unit

    /** Shows the loaded conversations in place of [shown]. */
    fun updateConversations(shown: List<ConversationListItem>) {
        // Unlike the channel list, a diff is sent even when nothing changed.
        view?.onConversationsUpdated(ConversationListDiffEvaluator(shown, conversations))
    }

    fun openConversation(conversation: Conversation) {
        // This list never asks for the event label.
        view?.onOpenConversation(conversation, false)
    }

    fun switchMute(conversation: Conversation) {
        // A conversation missing from the loaded rows counts as unmuted, so the toggle mutes it.
        val muted = conversations.firstOrNull { it.conversation.id == conversation.id }?.isMuted ?: false
        subscribe(provider.setMuted(conversation.id, !muted).flatMap { fetch() })
    }

    /** Deletes the conversation from the user's list. */
    fun clear(conversation: Conversation) {
        subscribe(provider.delete(conversation.id).flatMap { fetch() })
    }

    /** The user turns messaging back on. */
    fun enableMessaging() {
        userProfileProvider.enableMessaging(true)
        view?.onMessagingStateUpdated(messagingState())
    }

    private fun messagingState(): MessagingState {
        val eventAllows = appConfigsProvider.cursor.state.map { it.data().messagingEnabled() }.orElse(false)
        // The organizer's setting is checked first: with no config state, or with messaging off
        // for the event, the user's own setting is not read.
        return when {
            !eventAllows -> MessagingState.MESSAGING_DISABLED_BY_EVENT_ORGANIZER
            !userProfileProvider.isMessagingEnabled() -> MessagingState.MESSAGING_DISABLED_BY_USER
            else -> MessagingState.MESSAGING_ENABLED_EVENT_LEVEL
        }
    }

    /**
     * Keeps only joined conversations and reads each one's mute state in turn. The server's order
     * is kept, and one failed lookup fails the whole load.
     */
    private fun fetch(): Single<List<ConversationListItem>> = provider.conversations()
            .flatMap { all ->
                Observable.fromIterable(all.filter { it.isJoined })
                        .concatMapSingle { c -> provider.isMuted(c.id).map { ConversationListItem(c, it) } }
                        .toList()
            }

    private fun subscribe(items: Single<List<ConversationListItem>>) {
        // Before attach there are no disposables, so the request is dropped and no state change is
        // reported.
        val disposables = cs ?: return
        disposables.add(items.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    conversations = loaded
                    // A successful load passes through RELOADING before IDLE, after a mute or
                    // delete as well.
                    view?.onStateChanged(ConversationListStatus.RELOADING)
                    view?.onStateChanged(ConversationListStatus.IDLE)
                }, {
                    Timber.e(it, "Failed to load conversations")
                    view?.onStateChanged(ConversationListStatus.ERROR)
                }))
    }
}
