/*
 * Keeps two lists: items, the plain attendees, and rows, what is drawn, which may interleave
 * letter headers. A progress flag adds one extra position after the last row, and rowAt maps any
 * position past rows to that progress row. Attendee rows read their check and dimmed state from
 * the selection helper at bind time. A tap toggles the helper and rebinds only that row.
 */
package com.brivivel.android.app.adapters.chat.participants

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.chat.ParticipantSelectionHelper
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.utils.Utils

/**
 * The people picker's list: attendees (name, position and company as the event shows them, a
 * check mark when picked), under letter headers for the whole list, and a progress row at the
 * end while more load. A tap on an attendee goes to the [selectionHelper].
 */
class AttendeeParticipantAdapter(
        private val context: Context,
        private val selectionHelper: ParticipantSelectionHelper,
        private val hubSettings: HubSettings
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * What each position draws; Progress carries no data, so a single object serves every progress
     * row.
     */
    private sealed class Row {
        data class Header(val title: String) : Row()
        data class Person(val attendee: Attendee) : Row()
        object Progress : Row()
    }

    private var rows: List<Row> = emptyList()
    /**
     * Whether the extra progress row after the last row is shown.
     */
    private var progress = false

    /** The attendees shown, without headers. */
    @set:JvmName("assignItems")
    var items: List<Attendee> = emptyList()
        set(value) {
            // Assigning items always rebuilds rows as plain, header-less rows and redraws
            // everything.
            field = value
            rows = value.map { Row.Person(it) }
            notifyDataSetChanged()
        }

    /**
     * Named setter for callers; the property's setter is renamed through JvmName so the two don't
     * clash as setItems on the JVM.
     */
    fun setItems(attendees: List<Attendee>) {
        items = attendees
    }

    /** Shows the attendees under a header for each first letter of their names. */
    fun setItemsWithSections(attendees: List<Attendee>) {
        // Assigning items first builds plain rows and notifies; the sectioned rows then replace
        // them and notify again.
        items = attendees
        val sectioned = mutableListOf<Row>()
        var section: String? = null
        attendees.forEach {
            // A header is added whenever the first letter differs from the previous attendee's, so
            // each letter gets one header only if attendees arrive sorted by name; Anna, Ben, Alex
            // gives A, B, A. An empty name yields an empty letter as its own section.
            val letter = it.safeName.take(1).uppercase()
            if (letter != section) {
                section = letter
                sectioned.add(Row.Header(letter))
            }
            sectioned.add(Row.Person(it))
        }
        rows = sectioned
        notifyDataSetChanged()
    }

    /**
     * Returns early when the state is unchanged, so exactly one insert or remove notice matches
     * each change in the count.
     */
    fun showProgress(show: Boolean) {
        if (progress == show) return
        progress = show
        // The progress row sits at index rows.size both when added and when removed; with 12 rows
        // it is position 12.
        if (show) notifyItemInserted(rows.size) else notifyItemRemoved(rows.size)
    }

    override fun getItemCount(): Int = rows.size + if (progress) 1 else 0

    /**
     * Any position past rows is the progress row; getItemCount allows at most one such position.
     */
    private fun rowAt(position: Int): Row = rows.getOrNull(position) ?: Row.Progress

    override fun getItemViewType(position: Int): Int = when (rowAt(position)) {
        is Row.Header -> TYPE_HEADER
        is Row.Person -> TYPE_ATTENDEE
        Row.Progress -> TYPE_PROGRESS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Headers and progress need no holder logic, so anonymous holders serve.
            TYPE_HEADER -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_attendee_section, parent, false)) {}
            TYPE_ATTENDEE -> AttendeeViewHolder(inflater.inflate(R.layout.item_attendee_participant, parent, false))
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_list_progress, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rowAt(position)) {
            is Row.Header -> holder.itemView.findViewById<TextView>(R.id.section_title).text = row.title
            is Row.Person -> (holder as AttendeeViewHolder).bind(row.attendee)
            // The progress layout needs no binding.
            Row.Progress -> Unit
        }
    }

    private inner class AttendeeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.participant_name)
        private val details: TextView = view.findViewById(R.id.participant_details)
        private val check: CheckBox = view.findViewById(R.id.participant_check)

        fun bind(attendee: Attendee) {
            name.text = attendee.safeName
            // The details text is built by Utils from company, position and the hub settings.
            Utils.setValueOrHide(Utils.getAttendeeCompanyPosition(context, attendee.company, attendee.position, hubSettings), details)
            check.isChecked = selectionHelper.isChecked(attendee)
            // One who cannot be picked (not joined, blocked) is shown dimmed.
            itemView.alpha = if (selectionHelper.isSelectable(attendee)) 1f else 0.5f
            itemView.setOnClickListener {
                // The helper owns the selection; after toggling, only this row is redrawn so its
                // check and dimming follow the helper.
                selectionHelper.toggle(attendee)
                // The position is read at tap time rather than captured at bind, since rows may
                // have moved. NO_POSITION means the holder no longer shows a row, and then nothing
                // is notified.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
            }
        }
    }

    /**
     * Public view type values returned by getItemViewType.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ATTENDEE = 1
        const val TYPE_PROGRESS = 2
    }
}
