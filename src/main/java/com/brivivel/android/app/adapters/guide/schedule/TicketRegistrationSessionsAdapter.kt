/*
 * Turns a list of sessions into date-header rows and session rows. Setting items sorts the
 * sessions by start time in displayTimezone, groups them by local date and flattens the groups
 * into rows. From then on, item count, view type, binding, section lookup and the sticky header
 * all read those rows. Button listeners are attached once per view holder and find their session
 * through the holder's current position. Row text and the bookmark icon are filled in at each
 * bind.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.guide.clicks.GuideClickListener
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.widget.StickyHeaderLayout
import java.util.function.Consumer
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * A ticket's sessions under date headers, their times in [displayTimezone]. A tap on a row opens
 * the session; its button changes the ticket's registration for it. In a schedule ([reminderLabel] set)
 * the button shows the session's reminder and sets it, and the bookmark button toggles its bookmark.
 */
class TicketRegistrationSessionsAdapter(private val context: Context, var displayTimezone: ZoneId) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderLayout.Adapter {

    /** The zone a session's times are shown in. */
    fun interface TimezoneProvider {
        /**
         * The type allows a null zone. The default provider below ignores the session and answers
         * displayTimezone.
         */
        fun timezoneForSession(session: Session): ZoneId?
    }

    /**
     * Each Item carries its section's date as well, so the date for any position is one lookup
     * without scanning back for the header.
     */
    private sealed class Row {
        class Header(val date: LocalDate) : Row()
        class Item(val session: Session, val date: LocalDate) : Row()
    }

    var timezoneProvider: TimezoneProvider? = TimezoneProvider { displayTimezone }

    /**
     * This holds TYPE_HEADER only.
     */
    val headerViewTypes = intArrayOf(TYPE_HEADER)

    private var rows: List<Row> = emptyList()

    var items: List<Session> = emptyList()
        set(value) {
            field = value
            // groupBy keeps keys in first-seen order, so sorting first gives ascending dates with
            // each day's sessions in time order. For example, sessions at day2 10:00, day1 15:00
            // and day1 09:00 become Header(day1), 09:00, 15:00, Header(day2), 10:00. The grouping
            // key and the sort key come from the same displayTime, so a session never lands under
            // another date's header.
            rows = value.sortedBy { displayTime(it).toInstant() }
                    .groupBy { displayTime(it).toLocalDate() }
                    .flatMap { (date, sessions) -> listOf<Row>(Row.Header(date)) + sessions.map { Row.Item(it, date) } }
            // The rows are rebuilt from scratch, so the whole list is redrawn.
            notifyDataSetChanged()
        }

    private var sessionClickListener: ((Session) -> Unit)? = null
    /** A row's tap (GuideClickListener) opens its session. */
    private val sessionDelegate = object : BaseGuideDelegate<Session>(Consumer { sessionClickListener?.invoke(it) }) {}
    private var modificationClickListener: ((Session) -> Unit)? = null
    private var bookmarkClickListener: ((Session) -> Unit)? = null

    /** A schedule row's button text (the session's reminder); null in a registration. */
    var reminderLabel: ((Session) -> String)? = null

    /** The ids of the sessions the user bookmarked. */
    var bookmarked: Set<String> = emptySet()
        set(value) {
            // Changing the bookmark set rebinds every row so the icons follow it.
            field = value
            notifyDataSetChanged()
        }

    fun setSessionClickListener(listener: (Session) -> Unit) {
        sessionClickListener = listener
    }

    fun setModificationClickListener(listener: (Session) -> Unit) {
        modificationClickListener = listener
    }

    fun setBookmarkClickListener(listener: (Session) -> Unit) {
        bookmarkClickListener = listener
    }

    /**
     * The start is placed in the session's own zone from its settings, or in displayTimezone when
     * it has none, and then shown at the same instant in displayTimezone. This way every row and
     * every date group shares one clock.
     */
    private fun displayTime(session: Session): ZonedDateTime =
            session.startTime().atZone(session.settings()?.zoneId() ?: displayTimezone).withZoneSameInstant(displayTimezone)

    /** The date whose section holds [position]; null outside the list. */
    fun getDateSectionForPosition(position: Int): LocalDate? = when (val row = rows.getOrNull(position)) {
        is Row.Header -> row.date
        is Row.Item -> row.date
        // getOrNull gives null for any position outside rows, including NO_POSITION (-1).
        null -> null
    }

    /** The position of [date]'s header; null when no session falls on it. */
    fun getPositionOf(date: LocalDate): Int? =
            rows.indexOfFirst { it is Row.Header && it.date == date }.takeIf { it >= 0 }

    /**
     * The count covers header rows as well as session rows.
     */
    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] is Row.Header) TYPE_HEADER else TYPE_SESSION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_HEADER) {
            // Header holders keep no fields; the title view is looked up at each bind.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_schedule_date_header, parent, false)) {}
        } else {
            // lateinit lets the click lambdas read the holder they belong to. They are attached
            // once at creation and resolve the session when clicked, not when bound.
            lateinit var holder: RecyclerView.ViewHolder
            val view = inflater.inflate(R.layout.item_ticket_registration_session, parent, false)
            holder = object : RecyclerView.ViewHolder(view) {}
            view.findViewById<View>(R.id.modify_button).setOnClickListener {
                sessionAt(holder)?.let { modificationClickListener?.invoke(it) }
            }
            view.findViewById<View>(R.id.bookmark_button).setOnClickListener {
                sessionAt(holder)?.let { bookmarkClickListener?.invoke(it) }
            }
            holder
        }
    }

    /**
     * Gives null when the holder has no valid position (NO_POSITION) or sits on a header row, so
     * the button lambdas then do nothing.
     */
    private fun sessionAt(holder: RecyclerView.ViewHolder): Session? =
            (rows.getOrNull(holder.bindingAdapterPosition) as? Row.Item)?.session

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> bindHeader(holder.itemView, row.date)
            is Row.Item -> {
                val start = displayTime(row.session)
                // The end goes through the same zone steps as displayTime.
                val end = row.session.endTime().atZone(row.session.settings()?.zoneId() ?: displayTimezone)
                        .withZoneSameInstant(displayTimezone)
                // The row's own click is replaced at each bind, so a recycled view opens the
                // session now bound to it.
                holder.itemView.setOnClickListener(GuideClickListener(sessionDelegate, row.session))
                holder.itemView.findViewById<TextView>(R.id.title).text = row.session.title()
                // For example, this shows "09:00 - 10:30". Only times are shown, so a session
                // crossing midnight shows no date change.
                holder.itemView.findViewById<TextView>(R.id.time).text =
                        "${TIME.format(start)} - ${TIME.format(end)}"
                // reminderLabel is set for the whole adapter, so all rows take the same branch.
                // Without it, the button text and the bookmark's visibility are left as the layout
                // defines them.
                reminderLabel?.let { label ->
                    holder.itemView.findViewById<TextView>(R.id.modify_button).text = label(row.session)
                    holder.itemView.findViewById<ImageView>(R.id.bookmark_button).apply {
                        visibility = View.VISIBLE
                        // The icon depends on whether the session's id is in bookmarked.
                        setImageResource(if (row.session.id() in bookmarked) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark)
                    }
                }
            }
        }
    }

    private fun bindHeader(view: View, date: LocalDate) {
        view.findViewById<TextView>(R.id.title).text = DATE.format(date)
    }

    /** Puts a date header view in [layout] for it to keep on top of the list. */
    fun prepareStickyHeaderView(layout: StickyHeaderLayout) {
        // Inflating with the layout as parent but with attachToRoot set to false gives the header
        // the right layout params without adding it. setHeaderView then receives it.
        layout.setHeaderView(LayoutInflater.from(context).inflate(R.layout.item_schedule_date_header, layout, false))
    }

    /**
     * Returns false when position falls outside the rows. Otherwise it binds that section's date,
     * even when the position is a session row and not the header.
     */
    override fun bindStickyHeader(header: View, position: Int): Boolean {
        val date = getDateSectionForPosition(position) ?: return false
        bindHeader(header, date)
        return true
    }

    companion object {
        /**
         * TYPE_HEADER is also the only entry in headerViewTypes.
         */
        const val TYPE_HEADER = 1
        const val TYPE_SESSION = 2
        private val TIME = DateTimeFormatter.ofPattern("HH:mm")
        /**
         * The date header uses the full day and month names, while the time pattern uses a 24-hour
         * clock.
         */
        private val DATE = DateTimeFormatter.ofPattern("EEEE, d MMMM")
    }
}
