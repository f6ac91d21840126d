/*
 * Binds a session's registration status into a row view. The public bindData first decides which
 * text view carries the status label and whether the row is clickable. It then calls the private
 * overload, which fills in the icon, the overlap mark and the label. The label target is kept in a
 * lateinit field, so the private bindData may only run after the public one has set it.
 */
package com.brivivel.android.app.fragments.schedule

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.util.Consumer

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.delegates.iconRes
import com.brivivel.android.app.adapters.delegates.label
import com.brivivel.android.app.adapters.delegates.remainingSitsLabelColor
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.RegistrationStatus

class SessionStatusViewHolder(val view: View, private val clickAction: Consumer<View?>) {
    
    private val titleView: TextView = view.findViewById(R.id.attendee_name)
    private val subtitleView: TextView = view.findViewById(R.id.ticket_description)
    private val overlapMark: ImageView = view.findViewById(R.id.session_overlap_mark)
    /**
     * Points at subtitleView when the row shows an attendee, and at titleView otherwise.
     */
    private lateinit var statusLabelView: TextView

    val sessionRegistrationStatusView: ImageView = view.findViewById(R.id.session_registration_status_view)

    fun bindData(session: RegistrationSession,
                 multipleTickets: Boolean,
                 ticket: RegistrationTicket?,
                 isTicketRegistrationMode: Boolean) {

        // Colors are reset on every bind because the private bindData may recolor the label with a
        // remaining-seats color. A reused row would otherwise keep that color.
        titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.darth_vader))
        subtitleView.setTextColor(ContextCompat.getColor(subtitleView.context, R.color.steel))

        // With several tickets outside ticket-registration mode, the row shows the attendee name
        // with a chevron and forwards clicks to clickAction. Otherwise the status goes into the
        // title and the click listener is cleared.
        if (multipleTickets && !isTicketRegistrationMode && ticket != null) {
            subtitleView.visibility = View.VISIBLE
            statusLabelView = subtitleView

            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0)
            titleView.text = ticket.attendeeName
            view.setOnClickListener { clickAction.accept(it) }
        } else {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            statusLabelView = titleView

            subtitleView.visibility = View.GONE
            view.setOnClickListener(null)
        }

        bindData(session)
    }

    private fun bindData(session: RegistrationSession) {
        val status = session.status

        overlapMark.visibility = if (status === RegistrationStatus.AVAILABLE_OVERLAPPED) View.VISIBLE else View.GONE

        sessionRegistrationStatusView.setImageResource(status.iconRes)

        // Only available sessions that have seat info show a count. For example, a remaining value
        // of 3 is formatted through d_remaining and colored by remainingSitsLabelColor. All other
        // cases show the status label text.
        if (status.isAvailable && session.sitsInfo != null) {
            statusLabelView.text = statusLabelView.context.getString(
                R.string.d_remaining, session.sitsInfo!!.remaining
            )
            val remainingSitsLabelColor = session.sitsInfo!!.remainingSitsLabelColor

            statusLabelView.setTextColor(ContextCompat.getColor(statusLabelView.context, remainingSitsLabelColor))
        } else {
            statusLabelView.setText(status.label)
        }
    }
}
