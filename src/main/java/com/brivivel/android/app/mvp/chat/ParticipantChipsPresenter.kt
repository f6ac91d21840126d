package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.model.attendee.Attendee

/**
 * The chips above the people picker, one a selected attendee, in the order they were picked.
 * Each chip has its own id; the view inserts, updates and removes chip views as told.
 */
class ParticipantChipsPresenter {

    interface View {
        fun onInsertChip(position: Int, chipId: Int, attendee: Attendee)
        fun onUpdateChip(chipId: Int, attendee: Attendee)
        fun onRemoveChip(chipId: Int, attendee: Attendee)
        fun onParticipantChipSelected(attendee: Attendee)
    }

    private var view: View? = null
    private val chips = mutableListOf<Pair<Int, Attendee>>()
    private var nextChipId = 0

    /** The view keeps its chips while detached: they are not inserted again. */
    fun attachView(view: View) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    /** Brings the chips in line with [attendees]: drops the unpicked, adds the new, updates the rest. */
    fun updateChips(attendees: List<Attendee>) {
        val ids = attendees.map { it.id() }
        chips.filter { it.second.id() !in ids }.forEach { (chipId, _) -> removeChip(chipId) }
        attendees.forEach { attendee ->
            val index = chips.indexOfFirst { it.second.id() == attendee.id() }
            if (index == -1) {
                val chip = nextChipId++ to attendee
                chips.add(chip)
                view?.onInsertChip(chips.size - 1, chip.first, attendee)
            } else if (chips[index].second != attendee) {
                chips[index] = chips[index].first to attendee
                view?.onUpdateChip(chips[index].first, attendee)
            }
        }
    }

    fun removeChip(chipId: Int) {
        val index = chips.indexOfFirst { it.first == chipId }
        if (index != -1) {
            val (_, attendee) = chips.removeAt(index)
            view?.onRemoveChip(chipId, attendee)
        }
    }

    fun onChipSelected(chipId: Int) {
        chips.firstOrNull { it.first == chipId }?.let { view?.onParticipantChipSelected(it.second) }
    }
}
