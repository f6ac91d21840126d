/*
 * Shows the ways to meet a representative as a bottom sheet menu. show stores the items and the
 * representative in the fragment's arguments and returns the sheet, on which the caller then sets
 * the click listener. The title is read back from those arguments, and each row is bound by the
 * nested adapter.
 */
package com.brivivel.android.app.fragments.quadanex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment
import com.brivivel.android.app.model.attendee.OrganizationRepresentative

/**
 * How to meet a representative (video call, message), titled with the person's name.
 */
class QuadaNexBottomSheet : AbstractBottomSheetMenuFragment<QuadaNexMenuItem>() {

    companion object {
        private const val TAG = "QuadaNexMenu"
        private const val REPRESENTATIVE = "representative"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, items: ArrayList<QuadaNexMenuItem>,
                 representative: OrganizationRepresentative): QuadaNexBottomSheet {
            val sheet = QuadaNexBottomSheet()
            // Arguments are set before show, and a fragment's arguments are kept when the system
            // recreates it.
            sheet.arguments = Bundle().apply {
                putParcelableArrayList(MENU_ITEMS, items)
                putParcelable(REPRESENTATIVE, representative)
            }
            sheet.show(fragmentManager, TAG)
            return sheet
        }
    }

    /**
     * Returns the sheet for chaining after show; the listener lives only in this field, not in the
     * arguments.
     */
    fun setOnItemClick(listener: (QuadaNexMenuItem) -> Unit): QuadaNexBottomSheet {
        onItemClick = listener
        return this
    }

    private val menuAdapter = Adapter()

    override fun getMenuAdapter() = menuAdapter

    override fun isMultilineTitle() = false

    /**
     * Null when the sheet has no arguments or no representative in them.
     */
    override fun getTitle(): String? = arguments?.getParcelable<OrganizationRepresentative>(REPRESENTATIVE)?.name

    class Adapter : AbstractBottomSheetMenuAdapter<QuadaNexMenuItem, Adapter.Holder>() {
        class Holder(view: View) : BaseViewHolderKt<QuadaNexMenuItem>(view) {
            private val title: TextView = view.findViewById(R.id.menu_item_title)

            override fun onBind(item: QuadaNexMenuItem) {
                title.setText(item.titleId)
                // Icon on the start side only, so it moves to the right in right-to-left layouts.
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconId, 0, 0, 0)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_menu, parent, false))
    }
}
