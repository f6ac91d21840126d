/*
 * Holds one chat in helper together with its mute state, and reports every change to the view
 * through onConversationUpdated. attach starts two independent requests, the mute state and the
 * message list, and their results may arrive in either order. Sending a message reloads the whole
 * list instead of appending to it. Mute and join rebuild helper from the server's answer and keep
 * the other half of the state.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.model.chat.ChatMessage
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.utils.ConversationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * One chat: loads its messages and mute state, sends the user's messages, mutes and unmutes, and
 * leaves it.
 */
class ChatPresenter(private val conversationsProvider: ConversationsProvider) : BasePresenter<ChatPresenter.View>() {

    interface View {
        fun onConversationUpdated(conversationHelper: ConversationHelper)
        fun onMessagesLoaded(messages: List<ChatMessage>)
        fun onConversationLeft()
    }

    private var cs: CompositeDisposable? = null
    /**
     * Set by attachView before attach reads its id; it is rebuilt each time, never changed in
     * place.
     */
    private lateinit var helper: ConversationHelper

    fun attachView(view: View, conversation: Conversation) {
        helper = ConversationHelper(conversation)
        attachView(view)
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        cs.add(conversationsProvider.isMuted(helper.conversation.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ update(it) }, { Timber.e(it, "Failed to read the mute state") }))
        loadMessages()
    }

    fun sendMessage(text: String) {
        cs?.add(conversationsProvider.send(helper.conversation.id, text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadMessages() }, { Timber.e(it, "Failed to send a message") }))
    }

    fun switchMute() {
        // Flips the state held in helper; setMuted's answer, not the flipped value, becomes the
        // new state.
        cs?.add(conversationsProvider.setMuted(helper.conversation.id, !helper.isMuted)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ update(it) }, { Timber.e(it, "Failed to switch mute") }))
    }

    fun joinConversation() {
        cs?.add(conversationsProvider.join(helper.conversation.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Keeps the mute state already known, because join returns only the
                    // conversation.
                    helper = ConversationHelper(it, helper.isMuted)
                    view?.onConversationUpdated(helper)
                }, { Timber.e(it, "Failed to join the conversation") }))
    }

    fun leaveConversation() {
        cs?.add(conversationsProvider.leave(helper.conversation.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.onConversationLeft() }, { Timber.e(it, "Failed to leave the conversation") }))
    }

    private fun update(muted: Boolean) {
        helper = ConversationHelper(helper.conversation, muted)
        view?.onConversationUpdated(helper)
    }

    private fun loadMessages() {
        // Each call starts a new request, so several sends in a row each trigger their own reload.
        cs?.add(conversationsProvider.messages(helper.conversation.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.onMessagesLoaded(it) }, { Timber.e(it, "Failed to load messages") }))
    }
}
