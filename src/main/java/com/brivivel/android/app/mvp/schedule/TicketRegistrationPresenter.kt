/*
 * Keeps the ticket given to startRegistration and, on attachView, shows the ticket's allowed
 * sessions from the sessions lambda in start order, the distinct dates they fall on and the time
 * zones to show them in. Call startRegistration before attachView, or attachView only stores the
 * view. completeRegistration asks the view to confirm first, and only then calls the server.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.RegistrationProvider
import com.brivivel.android.app.providers.extensions.displayTimeZone
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * The sessions one ticket may register for, by date (in the zone the user chose), and the completion of its registration.
 */
class TicketRegistrationPresenter(private val provider: RegistrationProvider,
                                  private val sessions: () -> List<Session>,
                                  /** The zone the user chose to see a schedule's times in. */
                                  private val timeZoneType: (scheduleId: String) -> ScheduleTimeZoneType) {

    interface View {
        fun onShowTimezone(timeZone: ZoneId)
        fun onUpdateSessions(dates: List<LocalDate>, sessions: List<Session>, scheduleTimezone: ZoneId, displayTimezone: ZoneId)
        fun onShowCompleteConfirmation(onConfirm: () -> Unit)
        fun onRegistrationCompleted()
        fun onRegistrationError()
    }

    private var view: View? = null
    /**
     * Set by startRegistration and replaced by the server's answer once completion succeeds.
     */
    private var ticket: RegistrationTicket? = null
    private val disposables = CompositeDisposable()

    fun startRegistration(ticket: RegistrationTicket) {
        this.ticket = ticket
    }

    fun attachView(view: View) {
        this.view = view
        // With no ticket the view gets no zone and no sessions.
        val ticket = ticket ?: return
        val allowed = sessions().filter { it.id() in ticket.allowedSessions }.sortedBy { it.startTime() }
        // The schedule's zone comes from the earliest allowed session; with no allowed sessions
        // the device zone is used.
        val zone = allowed.firstOrNull()?.settings()?.zoneId() ?: ZoneId.systemDefault()
        // The user's choice for that session's schedule picks the display zone; with no sessions
        // it equals the schedule zone.
        val display = allowed.firstOrNull()?.let { it.displayTimeZone(timeZoneType(it.settings().featureId())) } ?: zone
        view.onShowTimezone(display)
        // Dates are taken in the display zone and deduplicated in start order. For example, starts
        // at 23:30 and 00:30 UTC on consecutive days, shown at UTC+1, are 00:30 and 01:30 of the
        // same day, so they give one date.
        view.onUpdateSessions(allowed.map { it.startTimeRelativeTo(display).toLocalDate() }.distinct(), allowed, zone, display)
    }

    /**
     * Clearing drops a completion still in flight, so no result reaches a view that has gone.
     */
    fun detachView() {
        disposables.clear()
        view = null
    }

    /** Asks, then tells the server the ticket's registration is done. */
    fun completeRegistration() {
        // Without a ticket there is nothing to complete, and no confirmation is shown.
        val ticketId = ticket?.id ?: return
        view?.onShowCompleteConfirmation {
            // The server's answer replaces the held ticket; the view is only told that completion
            // succeeded.
            disposables.add(provider.completeRegistration(ticketId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ticket = it; view?.onRegistrationCompleted() }, { view?.onRegistrationError() }))
        }
    }
}
