/*
 * Shows one row for each SessionTicket through a SessionStatusViewHolder. Setting items redraws
 * the whole list. A row's callback looks up its current position at tap time and hands that ticket
 * to the listener given to setOnTicketModificationListener.
 */
package com.brivivel.android.app.adapters.guide.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.schedule.SessionStatusViewHolder
import com.brivivel.android.app.mvp.schedule.SessionTicket

/**
 * A session's status for each of the user's tickets; with several tickets a tap on a row asks to
 * change that ticket's registration.
 */
class SessionTicketsAdapter : RecyclerView.Adapter<SessionTicketsAdapter.Holder>() {

    class Holder(val status: SessionStatusViewHolder) : RecyclerView.ViewHolder(status.view)

    /**
     * Any new list causes a full rebind through notifyDataSetChanged, with no diff.
     */
    var items: List<SessionTicket> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Until a listener is set this stays null, and taps do nothing.
     */
    private var modificationListener: ((SessionTicket) -> Unit)? = null

    fun setOnTicketModificationListener(listener: (SessionTicket) -> Unit) {
        modificationListener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_session_ticket, parent, false)
        // lateinit lets the Consumer refer to the holder it is passed into while that holder is
        // built. The position is read when the tap happens, so it follows moves; it is NO_POSITION
        // while the row is being removed or awaits layout.
        lateinit var holder: Holder
        holder = Holder(SessionStatusViewHolder(view, Consumer {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) modificationListener?.invoke(items[position])
        }))
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The second argument is true only when there are two or more tickets; for example, a
        // single ticket gives 1 > 1, which is false.
        holder.status.bindData(item.session, items.size > 1, item.ticket, false)
    }
}
