package com.brivivel.android.app.model.chat

import android.os.Parcelable
import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem
import com.brivivel.android.app.model.events.Event
import kotlinx.parcelize.Parcelize

/**
 * A chat of the event: a private one with one person or a group ([name], where it has one) with
 * [participants] (the user not counted).
 */
@Parcelize
data class Conversation @JvmOverloads constructor(
        val id: String,
        val name: String?,
        val participants: List<ChatParticipant>,
        val isGroup: Boolean = participants.size > 1,
        /** A channel's purpose, shown to those who have not joined it. */
        val purpose: String? = null,
        /** A channel closed by the organizer: no one writes in it any more. */
        val isClosed: Boolean = false,
        /** Whether the user is in it (a channel must be joined first). */
        val isJoined: Boolean = true,
        /** The event it belongs to. */
        val event: Event,
        /** The group's picture (address), where it has one. */
        val picture: String? = null
) : Parcelable {

    /** What the chat shows of itself: the name shown and its picture. */
    val description: Description
        get() = Description(title, picture)

    @Parcelize
    data class Description(val title: String, val picture: String?) : Parcelable

    /** How many people are in it, the user included. */
    val participantsCount: Int
        get() = participants.size + 1

    /** The name to show: the group's name, else the participants' names. */
    val title: String
        get() = name?.takeIf { it.isNotBlank() } ?: participants.joinToString(", ") { it.name }
}

/** The conversation a suggestion stands for. */
fun SuggestedConversationListItem.toConversation(): Conversation = conversation
