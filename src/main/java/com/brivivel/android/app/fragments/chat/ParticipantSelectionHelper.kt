package com.brivivel.android.app.fragments.chat

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.ui.navigation.params.SelectParticipantsParams
import com.brivivel.android.app.ui.navigation.params.isSingleChoice

/**
 * Which attendees the people picker has picked. One person ([SelectParticipantsParams.isSingleChoice]):
 * a tap picks and hands the person on at once. Several: a tap checks or unchecks, up to the
 * params' limit, and [createParty] hands the checked people on. Each attendee is first checked
 * by the screen's validation (one who cannot be written to is not picked).
 */
class ParticipantSelectionHelper(
        private val params: SelectParticipantsParams,
        private val onSelected: (ArrayList<ChatParticipant>) -> Unit
) {
    private val selected = LinkedHashMap<String, Attendee>()

    private var onValidateSelection: (Attendee, Boolean) -> Boolean = { _, _ -> true }
    private var onSelectionChanged: (List<Attendee>) -> Unit = {}
    private var onSelectionMaxReached: () -> Unit = {}

    fun setOnValidateSelection(listener: (Attendee, Boolean) -> Boolean) {
        onValidateSelection = listener
    }

    fun setOnSelectionChanged(listener: (List<Attendee>) -> Unit) {
        onSelectionChanged = listener
    }

    fun setOnSelectionMaxReached(listener: () -> Unit) {
        onSelectionMaxReached = listener
    }

    val selectedCount: Int
        get() = selected.size

    val selectedAttendees: List<Attendee>
        get() = selected.values.toList()

    fun isChecked(attendee: Attendee): Boolean = attendee.id() in selected

    /** Whether the row of [attendee] can be picked (checked silently, no dialog). */
    fun isSelectable(attendee: Attendee): Boolean = onValidateSelection(attendee, false)

    /** A tap on the attendee's row. */
    fun toggle(attendee: Attendee) {
        when {
            isChecked(attendee) -> uncheck(attendee)
            !onValidateSelection(attendee, true) -> Unit
            params.isSingleChoice() -> onSelected(arrayListOf(ChatParticipant(attendee)))
            selected.size >= params.participantLimit -> onSelectionMaxReached()
            else -> {
                selected[attendee.id()] = attendee
                onSelectionChanged(selectedAttendees)
            }
        }
    }

    fun uncheck(attendee: Attendee) {
        if (selected.remove(attendee.id()) != null) {
            onSelectionChanged(selectedAttendees)
        }
    }

    /** Hands the checked people on (the toolbar's confirm action). */
    fun createParty() {
        if (selected.isNotEmpty()) {
            onSelected(selected.values.mapTo(ArrayList()) { ChatParticipant(it) })
        }
    }
}
