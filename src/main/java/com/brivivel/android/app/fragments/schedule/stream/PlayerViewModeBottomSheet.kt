/*
 * Lists view-mode items as tappable rows. show stores the items in the fragment's arguments and
 * shows the sheet under TAG, and onCreateView inflates one TextView row per item into a
 * LinearLayout. A tap passes that row's item to the listener from setOnItemClick and then
 * dismisses the sheet. The listener lives only in a field, so a sheet the FragmentManager
 * recreates has no listener until setOnItemClick is called again on the sheet that find returns.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet that offers the full-screen meeting's view modes; a tap hands the picked item to
 * [setOnItemClick]'s listener and closes the sheet.
 */
class PlayerViewModeBottomSheet : BottomSheetDialogFragment() {

    private var onItemClick: ((PlayerViewModeItem) -> Unit)? = null

    fun setOnItemClick(listener: (PlayerViewModeItem) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.bottom_sheet_player_view_mode, container, false) as LinearLayout
        // Without the items key the sheet has no rows; with no arguments at all, requireArguments
        // throws.
        val items = requireArguments().getParcelableArrayList<PlayerViewModeItem>(ARG_ITEMS).orEmpty()
        items.forEach { item ->
            val row = inflater.inflate(R.layout.item_player_view_mode, list, false) as TextView
            row.setText(item.mode.titleRes)
            row.isSelected = item.selected
            row.setOnClickListener {
                // With no listener set, a tap only dismisses the sheet.
                onItemClick?.invoke(item)
                dismiss()
            }
            list.addView(row)
        }
        return list
    }

    companion object {
        private const val TAG = "PlayerViewModeBottomSheet"
        private const val ARG_ITEMS = "items"

        fun show(fragmentManager: FragmentManager, items: ArrayList<PlayerViewModeItem>): PlayerViewModeBottomSheet =
                PlayerViewModeBottomSheet().apply {
                    arguments = Bundle().apply { putParcelableArrayList(ARG_ITEMS, items) }
                    show(fragmentManager, TAG)
                }

        fun find(fragmentManager: FragmentManager): PlayerViewModeBottomSheet? =
                fragmentManager.findFragmentByTag(TAG) as? PlayerViewModeBottomSheet
    }
}
