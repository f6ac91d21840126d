package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Whether the user may write in a chat: not with messaging turned off, and not (unless the user
 * chose to go on) while someone in it is blocked. Blocks and unblocks people.
 */
class ChatBlocksPresenter(
        private val conversationsProvider: ConversationsProvider,
        private val userProfileProvider: UserProfileProvider
) {

    interface View {
        fun onParticipantsBlocked(blockedParticipants: List<ChatParticipant>)
        fun onMessagingUnblocked()
        fun onMessagingDisabled()
    }

    private var view: View? = null
    private var conversation: Conversation? = null
    private var blockedIds: List<String> = emptyList()
    private var ignored = false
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

    fun isBlocked(participant: ChatParticipant) = participant.id in blockedIds

    fun block(participant: ChatParticipant) {
        ignored = false
        subscribe(conversationsProvider.setBlocked(participant.id, true))
    }

    fun unblock(participant: ChatParticipant) {
        subscribe(conversationsProvider.setBlocked(participant.id, false))
    }

    /** Goes on writing in a group although someone in it is blocked. */
    fun ignoreBlocked() {
        ignored = true
        view?.onMessagingUnblocked()
    }

    fun enableMessaging() {
        userProfileProvider.enableMessaging(true)
        subscribe(conversationsProvider.blocked())
    }

    private fun subscribe(ids: io.reactivex.rxjava3.core.Single<List<String>>) {
        cs.add(ids.observeOn(AndroidSchedulers.mainThread()).subscribe({ blocked ->
            blockedIds = blocked
            val inChat = conversation?.participants.orEmpty().filter { it.id in blocked }
            if (inChat.isNotEmpty() && !ignored) view?.onParticipantsBlocked(inChat) else view?.onMessagingUnblocked()
        }, { Timber.e(it, "Failed to read blocked attendees") }))
    }
}
