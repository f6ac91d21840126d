package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.data.reductor.meta.ChatBlocks
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.zensarix.reductor.Store
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Whether the user may write in a chat: not with messaging turned off, and not while someone in it
 * is blocked whom the user did not choose to write on despite (per conversation, in the event's [blocks] store,
 * so every screen of the chat knows). Blocks and unblocks people.
 */
class ChatBlocksPresenter(
        private val conversationsProvider: ConversationsProvider,
        private val userProfileProvider: UserProfileProvider,
        private val blocks: Store<ChatBlocks.State>
) {

    interface View {
        fun onParticipantsBlocked(blockedParticipants: List<ChatParticipant>)
        fun onMessagingUnblocked()
        fun onMessagingDisabled()
    }

    private var view: View? = null
    private var conversation: Conversation? = null
    private var cs = CompositeDisposable()

    fun attachView(view: View, conversation: Conversation) {
        this.view = view
        this.conversation = conversation
        cs = CompositeDisposable()
        if (!userProfileProvider.isMessagingEnabled()) {
            view.onMessagingDisabled()
            return
        }
        subscribe(conversationsProvider.blocked())
    }

    fun detachView() {
        cs.dispose()
        view = null
    }

    fun isBlocked(participant: ChatParticipant) = participant.id in blocks.state.blockedParticipantIds()

    fun block(participant: ChatParticipant) {
        subscribe(conversationsProvider.setBlocked(participant.id, true))
    }

    fun unblock(participant: ChatParticipant) {
        subscribe(conversationsProvider.setBlocked(participant.id, false))
    }

    /** Goes on writing in a group although someone in it is blocked. */
    fun ignoreBlocked() {
        val conversation = conversation ?: return
        blocks.dispatch(ChatBlocks.ignored(conversation.id, conversation.participants.map { it.id }.filter { it in blocks.state.blockedParticipantIds() }))
        view?.onMessagingUnblocked()
    }

    fun enableMessaging() {
        userProfileProvider.enableMessaging(true)
        subscribe(conversationsProvider.blocked())
    }

    private fun subscribe(ids: io.reactivex.rxjava3.core.Single<List<String>>) {
        cs.add(ids.observeOn(AndroidSchedulers.mainThread()).subscribe({ blocked ->
            blocks.dispatch(ChatBlocks.loaded(conversation?.id, blocked))
            val inChat = conversation?.participants.orEmpty().filter { it.id in blocked }
            val ignored = conversation?.let { blocks.state.conversationBlocks().get(it.id) }?.ignoredProfiles().orEmpty()
            if (inChat.any { it.id !in ignored }) view?.onParticipantsBlocked(inChat) else view?.onMessagingUnblocked()
        }, { Timber.e(it, "Failed to read blocked attendees") }))
    }
}
