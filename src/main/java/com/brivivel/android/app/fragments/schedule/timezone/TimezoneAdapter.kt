/*
 * Binds each ScheduleTimeZone to a row that shows its name on a radio button and its zone id
 * beside it. The choice lives in selectedTimeZone: a tap on the radio or the row stores the item's
 * type and rebinds every row, so the check follows the stored type.
 */
package com.brivivel.android.app.fragments.schedule.timezone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType

/**
 * The time zone choices, one selectable row each; the chosen type is in [selectedTimeZone].
 */
class TimezoneAdapter : BaseListAdapter<ScheduleTimeZone, TimezoneAdapter.Holder>() {

    val selectedTimeZone = MutableLiveData<ScheduleTimeZoneType>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.timezone_radio)
        val zone: TextView = view.findViewById(R.id.timezone_id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_timezone, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.radio.setText(item.name)
        holder.zone.text = item.timezone.id
        // Rows are compared by type, so rows sharing a type are checked together, and none is
        // checked while the value is null.
        holder.radio.isChecked = item.type == selectedTimeZone.value
        val select = View.OnClickListener {
            selectedTimeZone.value = item.type
            // Rebinding all rows is what unchecks the row chosen before.
            notifyDataSetChanged()
        }
        holder.radio.setOnClickListener(select)
        holder.itemView.setOnClickListener(select)
    }
}
