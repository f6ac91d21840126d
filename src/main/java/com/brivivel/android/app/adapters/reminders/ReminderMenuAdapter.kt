/*
 * Lists reminder choices as rows of a bottom-sheet menu. Each row's holder words its reminder by
 * how many minutes before the start it fires.
 */
package com.brivivel.android.app.adapters.reminders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.fragments.AbstractBottomSheetMenuAdapter
import com.brivivel.android.app.fragments.schedule.ReminderItem

class ReminderMenuAdapter : AbstractBottomSheetMenuAdapter<ReminderItem, ReminderMenuAdapter.Holder>() {

    class Holder(view: View) : BaseViewHolderKt<ReminderItem>(view) {
        private val title: TextView = view.findViewById(R.id.menu_item_title)

        override fun onBind(item: ReminderItem) {
            val minutes = item.reminder.minutesBefore
            // A zero count has its own text. Any other count picks the plural form for that number
            // and also fills the number in; for example, 15 picks the form for 15 with 15
            // inserted.
            title.text = if (minutes == 0) title.context.getString(R.string.reminder_at_start)
            else title.resources.getQuantityString(R.plurals.reminder_minutes_before, minutes, minutes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_menu, parent, false))
}
