package com.brivivel.android.app.adapters.quadanex

import com.brivivel.android.app.model.attendee.OrganizationRepresentative

/**
 * A row of an organization's representatives list.
 */
sealed class QuadaNexListItem {
    /** One representative; [isMe] when it is the signed-in user (who cannot meet themself). */
    data class RepresentativeItem(val representative: OrganizationRepresentative, val isMe: Boolean) : QuadaNexListItem()

    /** The "see all" button closing a short list. */
    object SeeAllItem : QuadaNexListItem()
}
