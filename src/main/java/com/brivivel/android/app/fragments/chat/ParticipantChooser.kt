package com.brivivel.android.app.fragments.chat

import android.app.Activity
import android.content.Intent
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.ContentSwitcher
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams

/**
 * Opens the people picker for a result and hands the people picked on: for a new chat
 * ([onCreate]) or to add to the current one ([onAdd]).
 */
class ParticipantChooser {

    @set:JvmName("assignOnCreate")
    var onCreate: (List<ChatParticipant>) -> Unit = {}

    @set:JvmName("assignOnAdd")
    var onAdd: (List<ChatParticipant>) -> Unit = {}

    fun setOnCreate(listener: (List<ChatParticipant>) -> Unit) {
        onCreate = listener
    }

    fun setOnAdd(listener: (List<ChatParticipant>) -> Unit) {
        onAdd = listener
    }

    fun openChooser(switcher: ContentSwitcher, params: SelectParticipantsParams) {
        switcher.switchContentForResult(ContentTypes.SELECT_PARTICIPANTS, params, REQUEST_CODE)
    }

    /** True when the result was the picker's; then the people go to [onCreate] or [onAdd]. */
    fun processResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE) return false
        if (resultCode == Activity.RESULT_OK && data != null) {
            @Suppress("DEPRECATION")
            val participants = data.getParcelableArrayListExtra<ChatParticipant>(EXTRA_PARTICIPANTS).orEmpty()
            when (data.action) {
                ACTION_ADD -> onAdd(participants)
                else -> onCreate(participants)
            }
        }
        return true
    }

    companion object {
        const val REQUEST_CODE = 7300
        const val EXTRA_PARTICIPANTS = "participants"
        const val ACTION_CREATE = "create"
        const val ACTION_ADD = "add"
    }
}

/** The picker's result: a new chat with these people. */
fun setCreateResult(activity: Activity?, participants: List<ChatParticipant>) {
    activity?.setResult(Activity.RESULT_OK, Intent(ParticipantChooser.ACTION_CREATE)
            .putParcelableArrayListExtra(ParticipantChooser.EXTRA_PARTICIPANTS, ArrayList(participants)))
}

/** The picker's result: these people join the current chat. */
fun setAddResult(activity: Activity?, participants: List<ChatParticipant>) {
    activity?.setResult(Activity.RESULT_OK, Intent(ParticipantChooser.ACTION_ADD)
            .putParcelableArrayListExtra(ParticipantChooser.EXTRA_PARTICIPANTS, ArrayList(participants)))
}
