package com.brivivel.android.app.fragments.chat

import android.view.View
import com.google.android.material.chip.Chip

/**
 * The chips of the picked people in front of the picker's search field (see [ChipsScrollHelper]):
 * a chip's close icon removes it; a tap selects it (the next Backspace removes a selected chip).
 * Each chip view carries its chip id as its view id.
 */
class ParticipantChipsHelper(view: View) {

    private val scrollHelper = ChipsScrollHelper(view)
    private val chipGroup = scrollHelper.chipGroup

    private var onRemove: (Chip) -> Unit = {}
    private var onSelect: (Chip) -> Unit = {}

    /** The selected chip's id; -1 when none is selected. */
    var selectedChipId: Int = -1
        private set

    fun setOnRemove(listener: (Chip) -> Unit) {
        onRemove = listener
    }

    fun setOnSelect(listener: (Chip) -> Unit) {
        onSelect = listener
    }

    fun insertChip(position: Int, chipId: Int, text: CharSequence) {
        val chip = Chip(chipGroup.context).apply {
            id = chipId
            this.text = text
            isCloseIconVisible = true
            isCheckable = true
            setOnCloseIconClickListener { onRemove(this) }
            setOnClickListener { select(this) }
        }
        chipGroup.addView(chip, position.coerceIn(0, chipGroup.childCount))
    }

    fun updateChip(chipId: Int, text: CharSequence) {
        findChip(chipId)?.text = text
    }

    fun removeChip(chipId: Int) {
        findChip(chipId)?.let { chipGroup.removeView(it) }
        if (selectedChipId == chipId) selectedChipId = -1
    }

    /** Selects the last chip, if there is one. */
    fun selectLast() {
        (chipGroup.getChildAt(chipGroup.childCount - 1) as? Chip)?.let { select(it) }
    }

    fun clearSelection() {
        findChip(selectedChipId)?.isChecked = false
        selectedChipId = -1
    }

    private fun select(chip: Chip) {
        clearSelection()
        chip.isChecked = true
        selectedChipId = chip.id
        onSelect(chip)
    }

    private fun findChip(chipId: Int): Chip? =
            (0 until chipGroup.childCount).map { chipGroup.getChildAt(it) }
                    .firstOrNull { it.id == chipId && chipId != -1 } as? Chip
}
