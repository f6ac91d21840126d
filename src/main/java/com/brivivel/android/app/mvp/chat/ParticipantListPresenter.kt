package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.adapters.chat.participants.ManageableParticipantListDiffEvaluator
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.ChatParticipantStatuses
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.utils.ConversationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The people of one chat, or those of them the user blocked: loading, block, unblock and adding
 * people. After each load the view is told the chat's new state and asked for the rows it shows,
 * to get the changes.
 */
class ParticipantListPresenter(private val provider: ConversationsProvider) : BasePresenter<ParticipantListPresenter.View>() {

    interface View {
        fun onParticipantsUpdated(diffEvaluator: ManageableParticipantListDiffEvaluator)
        fun onUpdateParticipants()
        fun onConversationUpdated(conversationHelper: ConversationHelper)
        fun onRefreshing(refreshing: Boolean)
    }

    private lateinit var conversation: Conversation
    private var statuses = ChatParticipantStatuses.joined()
    private var participants: List<ChatParticipant> = emptyList()
    private var cs: CompositeDisposable? = null

    fun attachView(view: View, conversation: Conversation, statuses: ChatParticipantStatuses) {
        this.conversation = conversation
        this.statuses = statuses
        attachView(view)
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
    }

    fun refresh() {
        view?.onRefreshing(true)
        subscribe(provider.conversations().map { all -> all.firstOrNull { it.id == conversation.id } ?: conversation })
    }

    /** The server gives all people of a chat at once, so there is no further page. */
    fun loadMore() = Unit

    /** Adds people picked in the people picker. */
    fun add(newParticipants: List<ChatParticipant>) {
        view?.onRefreshing(true)
        subscribe(provider.addParticipants(conversation.id, newParticipants.map { it.id }))
    }

    fun block(participant: ChatParticipant) = setBlocked(participant, true)

    fun unblock(participant: ChatParticipant) = setBlocked(participant, false)

    /** The rows shown are [shown]; the view gets the changes to the loaded people. */
    fun updateParticipantList(shown: List<ChatParticipant>) {
        if (shown != participants) view?.onParticipantsUpdated(ManageableParticipantListDiffEvaluator(shown, participants))
    }

    private fun setBlocked(participant: ChatParticipant, blocked: Boolean) {
        subscribe(provider.setBlocked(participant.id, blocked).map { conversation })
    }

    private fun subscribe(loaded: Single<Conversation>) {
        val disposables = cs ?: return
        disposables.add(loaded.flatMap { c -> provider.blocked().map { blocked -> c to blocked } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (c, blocked) ->
                    conversation = c
                    participants = c.participants.filter { (it.id in blocked) == statuses.blockedOnly }
                    view?.onRefreshing(false)
                    view?.onConversationUpdated(ConversationHelper(c, false, blocked))
                    view?.onUpdateParticipants()
                }, {
                    Timber.e(it, "Failed to load the chat's people")
                    view?.onRefreshing(false)
                }))
    }
}
