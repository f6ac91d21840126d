@file:JvmName("ChatDialogsKt")

package com.brivivel.android.app.fragments.chat

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R

/**
 * Tells that the person has not joined the event's app yet, so they cannot be met or messaged.
 */
fun MaterialDialog.Builder.showParticipantHasNotJoined(): MaterialDialog {
    title(R.string.participant_not_joined_title)
    content(R.string.participant_not_joined_message)
    positiveText(android.R.string.ok)
    return show()
}

@JvmName("showParticipantHasNotJoinedOn")
fun showParticipantHasNotJoined(builder: MaterialDialog.Builder): MaterialDialog = builder.showParticipantHasNotJoined()

/**
 * Tells that people cannot be invited into this chat (it is closed, or messaging is off).
 */
fun showInvitationDisabled(builder: MaterialDialog.Builder): MaterialDialog {
    builder.title(R.string.invitation_disabled_title)
    builder.content(R.string.invitation_disabled_message)
    builder.positiveText(android.R.string.ok)
    return builder.show()
}
