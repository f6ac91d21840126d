/*
 * Decides whether the user may start a chat, and creates it. checkPermissions checks the
 * organizer's setting first and the user's second. enableMessaging turns the user's setting on and
 * reports again, so the view gets ENABLED unless the organizer has messaging off.
 * createConversation merges the picked people with those of an existing chat and shows progress
 * around the server call.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.forDirect
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Makes a new chat: first tells whether messaging is allowed (by the organizer, then by the user,
 * who may turn it back on), then creates the chat on the server.
 */
class ConversationCreatePresenter(
        private val appConfigsProvider: AppConfigsProvider,
        private val userProfileProvider: UserProfileProvider,
        private val conversationsProvider: ConversationsProvider
) : BasePresenter<ConversationCreatePresenter.View>() {

    interface View {
        fun onMessagingStateReceived(state: MessagingState)
        fun onShowProgress(show: Boolean)
        fun onConversationCreated(conversation: Conversation)
        fun onConversationCreationError()
    }

    private var cs: CompositeDisposable? = null

    override fun attach(view: View?, cs: CompositeDisposable) {
        // Only keeps the disposables; nothing is checked until the view calls checkPermissions.
        this.cs = cs
    }

    fun checkPermissions() {
        // With no config state yet, messaging counts as turned off by the organizer.
        val eventAllows = appConfigsProvider.cursor.state.map { it.data().messagingEnabled() }.orElse(false)
        view?.onMessagingStateReceived(when {
            !eventAllows -> MessagingState.MESSAGING_DISABLED_BY_EVENT_ORGANIZER
            !userProfileProvider.isMessagingEnabled() -> MessagingState.MESSAGING_DISABLED_BY_USER
            else -> MessagingState.MESSAGING_ENABLED_EVENT_LEVEL
        })
    }

    /** The user turns messaging back on; then the chat can be made. */
    fun enableMessaging() {
        userProfileProvider.enableMessaging(true)
        checkPermissions()
    }

    fun createConversation(params: CreateConversationParams) {
        // distinct keeps the first occurrence of each id: picking a and b, with fromConversation
        // people b and c, sends a, b, c.
        val ids = (params.participants.map { it.id } + params.fromConversation?.participants.orEmpty().map { it.id }).distinct()
        view?.onShowProgress(true)
        // doFinally hides the progress whether the call succeeds, fails or is disposed.
        cs?.add(conversationsProvider.create(ids, forDirect(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onShowProgress(false) }
                .subscribe({ view?.onConversationCreated(it) }, {
                    Timber.e(it, "Failed to create a conversation")
                    view?.onConversationCreationError()
                }))
    }
}
