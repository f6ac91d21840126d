/*
 * Keeps a chip row of picked participants in step with the search field beside it by listening to
 * the chip group's hierarchy changes. The first chip added unclips the scroll view, makes the
 * search label follow horizontal scrolling and clears the hint. Every added chip scrolls the row
 * to its end. Removing the last chip undoes those steps and puts the search hint back.
 */
package com.brivivel.android.app.fragments.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.HorizontalScrollView
import com.google.android.material.chip.ChipGroup

class ChipsScrollHelper(
        view: View
):ViewGroup.OnHierarchyChangeListener {

    /**
     * Each lookup goes into a non-null property, so a view missing any of these ids throws during
     * construction.
     */
    val chipsScrollView: HorizontalScrollView = view.findViewById(R.id.participant_chips_scroll)
    val chipGroup: ChipGroup = view.findViewById(R.id.participant_chips)
    val searchInput: EditText = view.findViewById(R.id.attendee_search)
    val searchLabel: TextView = view.findViewById(R.id.search_label)

    init {
        chipGroup.setOnHierarchyChangeListener(this)
    }

    override fun onChildViewAdded(parent: View, child: View) {
        // update scroll view on changes
        val scrollView = chipsScrollView

        // A count of 1 means the row has just gone from empty to one chip, so this setup runs once
        // per such change.
        if (chipGroup.childCount == 1) {
            scrollView.clipToPadding = false
            // keep the label moving together with the scrolled chips
            scrollView.setScrollChangedListener { scrollX, _, _, _ ->
                searchLabel.translationX = -scrollX.toFloat()
            }
            searchInput.hint = null
        }

        // Posted so the scroll runs after the new chip is laid out, when chipGroup.right includes
        // it.
        parent.post { scrollView.smoothScrollTo(chipGroup.right, 0) }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        val scrollView = chipsScrollView
        // A count of 0 means the last chip was just removed, so the row and field go back to their
        // empty state.
        if (chipGroup.childCount == 0) {
            scrollView.clipToPadding = true
            scrollView.setScrollChangedListener(null)
            searchLabel.translationX = 0f
            searchInput.setHint(R.string.search)
        }
    }
}
