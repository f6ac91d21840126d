/*
 * Keeps one chat's current state in helper: a ConversationHelper built from the server's
 * conversation plus its mute state and the user's blocked ids. The first load and every change
 * (mute, block, unblock, add people, rename, picture) go through subscribe. There the change's
 * Single yields the updated or refetched conversation, loaded zips in the mute and blocked state,
 * and shown replaces helper and asks the view to rebuild. The view then calls
 * updateChatDetailsList, which diffs its rows against items built from helper. Only rename and
 * picture failures reach the view; the other failures are only logged.
 */
package com.brivivel.android.app.mvp.chat

import android.net.Uri
import com.brivivel.android.app.adapters.chat.details.ChatDetailsDiffEvaluator
import com.brivivel.android.app.adapters.chat.details.ChatDetailsItem
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.ConversationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * A chat's details: loads the chat as the server has it (people, name, picture) with its mute
 * state and the people blocked, and builds the rows; mutes, renames, sets the picture, adds,
 * blocks and unblocks people, and leaves the chat.
 */
class ChatDetailsPresenter(
        private val conversationsProvider: ConversationsProvider,
        private val userProfileProvider: UserProfileProvider,
        private val appConfigsProvider: AppConfigsProvider
) : BasePresenter<ChatDetailsPresenter.View>() {

    interface View {
        fun onConversationLoaded(conversationHelper: ConversationHelper)
        /** The rows should be rebuilt: answer with [updateChatDetailsList]. */
        fun onUpdateChatDetails()
        fun onChatDetailsUpdated(diffEvaluator: ChatDetailsDiffEvaluator)
        fun onConversationEditError()
        fun onConversationLeft()
        fun onMessagingDisabledByEventOrganizer()
        fun onMessagingDisabledByUser(enableAction: () -> Unit)
    }

    private var cs: CompositeDisposable? = null
    /**
     * Set by attachView before attach runs, because attach reads its conversation id; shown
     * replaces it as a whole after each load.
     */
    private lateinit var helper: ConversationHelper

    fun attachView(view: View, conversation: Conversation) {
        helper = ConversationHelper(conversation)
        attachView(view)
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        // The first load fetches the chat again by id instead of using the passed conversation, so
        // the rows show the server's people, name and picture.
        reload(conversationsProvider.conversation(helper.conversation.id))
    }

    /** The rows for the chat as loaded, as changes from [shown]. */
    fun updateChatDetailsList(shown: List<ChatDetailsItem>) {
        // The add and invite rows are enabled only when messagingState is null, that is when both
        // the organizer and the user allow messaging.
        view?.onChatDetailsUpdated(ChatDetailsDiffEvaluator(shown, items(helper, messagingState() == null)))
    }

    fun switchMute() {
        // Flips the mute state held in helper, then fetches the chat again, so shown rebuilds
        // helper with the new state.
        subscribe(conversationsProvider.setMuted(helper.conversation.id, !helper.isMuted)
                .flatMap { conversationsProvider.conversation(helper.conversation.id) })
    }

    fun block(participant: ChatParticipant) {
        subscribe(conversationsProvider.setBlocked(participant.id, true)
                .flatMap { conversationsProvider.conversation(helper.conversation.id) })
    }

    fun unblock(participant: ChatParticipant) {
        subscribe(conversationsProvider.setBlocked(participant.id, false)
                .flatMap { conversationsProvider.conversation(helper.conversation.id) })
    }

    fun add(participants: List<ChatParticipant>) {
        // An empty pick makes no call. Otherwise the conversation returned by the add call feeds
        // straight into the usual reload.
        if (participants.isEmpty()) return
        subscribe(conversationsProvider.addParticipants(helper.conversation.id, participants.map { it.id }))
    }

    fun updateTitle(title: CharSequence) {
        // editing is true so that a failed rename is reported to the view; mute and block failures
        // are only logged.
        subscribe(conversationsProvider.rename(helper.conversation.id, title.toString()), editing = true)
    }

    /** A new picture for the group, or none ([icon] null). */
    fun updateIcon(icon: Uri?) {
        subscribe(conversationsProvider.setPicture(helper.conversation.id, icon?.toString()), editing = true)
    }

    fun leaveConversation() {
        // Does not go through subscribe: on success the view only hears that the chat was left,
        // and nothing is reloaded.
        cs?.add(conversationsProvider.leave(helper.conversation.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.onConversationLeft() }, { Timber.e(it, "Failed to leave the conversation") }))
    }

    /** Tells why people cannot be added: messaging is off, by the organizer or by the user. */
    fun checkMessagingPermissions() {
        when (messagingState()) {
            MessagingState.MESSAGING_DISABLED_BY_EVENT_ORGANIZER -> view?.onMessagingDisabledByEventOrganizer()
            // The lambda runs when the user agrees. It turns messaging on and asks for the rows
            // again, so the add row can become enabled.
            MessagingState.MESSAGING_DISABLED_BY_USER -> view?.onMessagingDisabledByUser {
                userProfileProvider.enableMessaging(true)
                view?.onUpdateChatDetails()
            }
            else -> Unit
        }
    }

    /** Why messaging is off, or null when it is on. */
    private fun messagingState(): MessagingState? {
        // With no config state yet this is false, so messaging counts as turned off by the
        // organizer. The organizer check comes before the user's setting.
        val eventAllows = appConfigsProvider.cursor.state.map { it.data().messagingEnabled() }.orElse(false)
        return when {
            !eventAllows -> MessagingState.MESSAGING_DISABLED_BY_EVENT_ORGANIZER
            !userProfileProvider.isMessagingEnabled() -> MessagingState.MESSAGING_DISABLED_BY_USER
            else -> null
        }
    }

    private fun subscribe(conversation: Single<Conversation>, editing: Boolean = false) {
        // The zip in loaded also runs on the io thread; only shown runs on the main thread.
        cs?.add(conversation
                .subscribeOn(Schedulers.io())
                .flatMap { loaded(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shown(it) }, {
                    Timber.e(it, "Failed to update the conversation")
                    if (editing) view?.onConversationEditError()
                }))
    }

    private fun reload(conversation: Single<Conversation>) = subscribe(conversation)

    /**
     * Both lookups must succeed; if either fails, the whole update goes to the error branch.
     */
    private fun loaded(conversation: Conversation): Single<ConversationHelper> =
            Single.zip(conversationsProvider.isMuted(conversation.id), conversationsProvider.blocked()) { muted, blocked ->
                ConversationHelper(conversation, muted, blocked)
            }

    private fun shown(loaded: ConversationHelper) {
        // helper is stored before the view is told, so an updateChatDetailsList call made in
        // response builds from the new state.
        helper = loaded
        view?.onConversationLoaded(loaded)
        view?.onUpdateChatDetails()
    }

    companion object {
        /** People shown before "see all". */
        const val SHOWN_PARTICIPANTS = 5

        /**
         * The rows of a chat: mute, the people (a group's first [SHOWN_PARTICIPANTS], with "add";
         * a private chat's one person, with "invite"), those blocked, and leave (groups only).
         */
        @JvmStatic
        fun items(helper: ConversationHelper, messagingEnabled: Boolean): List<ChatDetailsItem> {
            // Example: a group that is not public, with seven unblocked people and one blocked,
            // gives mute, header, add, five people, a footer of 2, one blocked row and leave. A
            // one-to-one chat gets invite instead of add and no leave row. A public group gets no
            // add row.
            val conversation = helper.conversation
            val items = mutableListOf<ChatDetailsItem>(ChatDetailsItem.MuteItem(helper.isMuted))
            items.add(ChatDetailsItem.ParticipantsHeaderItem(helper.participantsTotalCount))
            if (conversation.isGroup) {
                if (!helper.isPublicConversation) {
                    items.add(ChatDetailsItem.AddParticipantItem(messagingEnabled && helper.isParticipantsAddingAllowed))
                }
            } else {
                items.add(ChatDetailsItem.InvitePeopleItem(messagingEnabled && helper.isPeopleInvitationAllowed))
            }
            val people = conversation.participants.filterNot { helper.isBlocked(it) }
            people.take(SHOWN_PARTICIPANTS).mapTo(items) { ChatDetailsItem.ParticipantItem(it, false) }
            if (people.size > SHOWN_PARTICIPANTS) {
                items.add(ChatDetailsItem.ParticipantsFooterItem(people.size - SHOWN_PARTICIPANTS))
            }
            // Blocked people are left out of the people rows and only counted here.
            val blocked = conversation.participants.count { helper.isBlocked(it) }
            if (blocked > 0) items.add(ChatDetailsItem.BlockedParticipantsItem(blocked))
            if (conversation.isGroup) items.add(ChatDetailsItem.LeaveItem(helper.isPublicConversation))
            return items
        }
    }
}
