package com.brivivel.android.app.adapters.chat.details

import com.brivivel.android.app.model.chat.ChatParticipant

/**
 * The rows of a chat's details: mute, the people (with "add" or "invite" and "see all"), those
 * blocked, and leave.
 */
sealed class ChatDetailsItem {
    /** Whether the user muted the chat. */
    data class MuteItem(val muted: Boolean) : ChatDetailsItem()

    /** The title over the people, with how many are in the chat (the user included). */
    data class ParticipantsHeaderItem(val count: Int) : ChatDetailsItem()

    /** Add people to this group; [enabled] when messaging is on and the chat takes more people. */
    data class AddParticipantItem(val enabled: Boolean) : ChatDetailsItem()

    /** Invite people into a new chat with this person; [enabled] as for adding. */
    data class InvitePeopleItem(val enabled: Boolean) : ChatDetailsItem()

    data class ParticipantItem(val participant: ChatParticipant, val blocked: Boolean) : ChatDetailsItem()

    /** "See all": more people than are shown. */
    data class ParticipantsFooterItem(val hidden: Int) : ChatDetailsItem()

    /** The people of the chat the user blocked. */
    data class BlockedParticipantsItem(val count: Int) : ChatDetailsItem()

    /** Leave the chat; [channel] for a channel's wording. */
    data class LeaveItem(val channel: Boolean) : ChatDetailsItem()
}
