/*
 * Bottom-sheet menu that lists ReminderItem entries through a ReminderMenuAdapter. The companion's
 * show puts the items into the fragment arguments under "menu_items" and then displays the sheet.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.brivivel.android.app.adapters.reminders.ReminderMenuAdapter

import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment

import kotlin.jvm.JvmStatic

class RemindersBottomSheet : AbstractBottomSheetMenuFragment<ReminderItem>() {

    private val menuAdapter = ReminderMenuAdapter()
    private var title: String? = null

    override fun getMenuAdapter(): AbstractBottomSheetMenuAdapter<ReminderItem, out BaseViewHolderKt<ReminderItem>> {
        return menuAdapter
    }

    override fun getTitle(): String? = title

    override fun isMultilineTitle(): Boolean = false

    companion object {

        private const val TAG = "RemindersMenu"

        /**
         * Creates the sheet, attaches the items and shows it with the "RemindersMenu" tag. The
         * returned fragment lets the caller reach the sheet later.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, items: ArrayList<ReminderItem>): RemindersBottomSheet {
            val fragment = RemindersBottomSheet()

            val args = Bundle()
            // The list goes into arguments rather than a field so that it is restored with the
            // fragment after recreation. This is why ReminderItem must be Parcelable.
            args.putParcelableArrayList("menu_items", items)
            fragment.arguments = args

            fragment.show(fragmentManager, TAG)
            return fragment
        }
    }
}
