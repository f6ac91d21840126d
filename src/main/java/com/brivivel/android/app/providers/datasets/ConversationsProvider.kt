package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.meta.ChatBlocks
import com.brivivel.android.app.model.chat.ChatMessage
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.zensarix.reductor.Store
import io.reactivex.rxjava3.core.Single

/**
 * The signed-in user's conversations of the event, from the server.
 */
class ConversationsProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String,
        private val blocks: Store<ChatBlocks.State>) {
    fun conversations(): Single<List<Conversation>> = rpcApi.getConversations(appId, eventId)

    /** A new chat with these people (a private one: the existing chat with the person, if any). */
    fun create(participantIds: List<String>, direct: Boolean): Single<Conversation> =
            rpcApi.createConversation(appId, eventId, participantIds, direct)

    fun join(conversationId: String): Single<Conversation> = rpcApi.joinConversation(appId, eventId, conversationId)

    fun delete(conversationId: String): Single<Boolean> = rpcApi.deleteConversation(appId, eventId, conversationId)

    fun leave(conversationId: String): Single<Boolean> = rpcApi.leaveConversation(appId, eventId, conversationId)

    fun messages(conversationId: String): Single<List<ChatMessage>> = rpcApi.getMessages(appId, eventId, conversationId)

    fun send(conversationId: String, text: String): Single<ChatMessage> = rpcApi.sendMessage(appId, eventId, conversationId, text)

    fun isMuted(conversationId: String): Single<Boolean> = rpcApi.isConversationMuted(appId, eventId, conversationId)

    fun setMuted(conversationId: String, muted: Boolean): Single<Boolean> =
            rpcApi.setConversationMuted(appId, eventId, conversationId, muted)

    fun blocked(): Single<List<String>> = rpcApi.getBlockedAttendees(appId, eventId)

    /** From any screen: the event's chat blocks store learns it, so a chat asks again about one blocked anew. */
    fun setBlocked(attendeeId: String, blocked: Boolean): Single<List<String>> =
            rpcApi.setAttendeeBlocked(appId, eventId, attendeeId, blocked)
                    .doOnSuccess { blocks.dispatch(ChatBlocks.loaded(blocks.state.conversationId(), it)) }

    fun addParticipants(conversationId: String, participantIds: List<String>): Single<Conversation> =
            rpcApi.addConversationParticipants(appId, eventId, conversationId, participantIds)

    fun rename(conversationId: String, title: String): Single<Conversation> =
            rpcApi.renameConversation(appId, eventId, conversationId, title)

    fun setPicture(conversationId: String, picture: String?): Single<Conversation> =
            rpcApi.setConversationPicture(appId, eventId, conversationId, picture)

    /** The conversation as the server has it now (its people, name and picture). */
    fun conversation(conversationId: String): Single<Conversation> = conversations().map { all ->
        all.firstOrNull { it.id == conversationId } ?: throw NoSuchElementException("No conversation $conversationId")
    }
}
