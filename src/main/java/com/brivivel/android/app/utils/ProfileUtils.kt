package com.brivivel.android.app.utils

import com.brivivel.android.app.model.attendee.InviteStatus

object ProfileUtils {

    /** Only a person who has joined the event's app can be written to. */
    @JvmStatic
    fun isAbleToChat(inviteStatus: InviteStatus?): Boolean = inviteStatus == InviteStatus.JOINED
}
