/*
 * Fetches the ticket list and the registration's schedule sessions together, works out the chosen
 * session's status for the ticket and which of the ticket's registered sessions share its time
 * slot, then hands both to the view with a callback that runs change. change unregisters each
 * overlapped session in turn and then sets the chosen session's registration. Every request goes
 * into one CompositeDisposable, so detachView drops any request still running, and all view calls
 * go through the nullable field.
 */
package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.providers.datasets.RegistrationProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.threeten.bp.ZoneId
import timber.log.Timber

/**
 * Changes a ticket's registration for one session after the user confirms: a registered session
 * is given up, another one taken (giving up the ticket's sessions of the same time slot).
 */
class TicketRegistrationModificationPresenter(private val provider: RegistrationProvider,
                                              private val sessions: () -> List<Session>) {

    interface View {
        fun onShowTicketRegistrationModifyConfirmation(session: RegistrationSession, overlappedSessions: List<Session>,
                                                       timezone: ZoneId?, onConfirmed: () -> Unit)
        fun onRegistrationError()
    }

    private var view: View? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: View) {
        this.view = view
    }

    fun detachView() {
        disposables.clear()
        view = null
    }

    /**
     * The zip waits for both lists, so the status and the overlapped list come from the same
     * snapshot of tickets and sessions.
     */
    fun modifyTicketSession(session: Session, ticketId: String, timezone: ZoneId?) {
        disposables.add(Single.zip(provider.tickets(), provider.sessions()) { tickets, all ->
            val ticket = tickets.first { it.id == ticketId }
            // The session may be missing from the registration's list; then its status comes only
            // from the ticket's registered set, and it has no seat info.
            val scheduleSession = all.firstOrNull { it.id == session.id() }
            // A completed registration is fixed: none of its sessions changes.
            val status = if (ticket.sessionRegistrationLaunched == false) RegistrationStatus.NOT_ALLOWED else scheduleSession?.let { SessionTicketsPresenter.statusFor(ticket, it, all) }
                    ?: if (session.id() in ticket.registeredSessions) RegistrationStatus.REGISTERED else RegistrationStatus.AVAILABLE
            // A null slot means no session can match the slot test below, so the overlapped list
            // stays empty.
            val slot = scheduleSession?.slot
            // Giving up a registered session frees nothing else. Otherwise, with the ticket
            // registered for A and B, and A in the same slot as the chosen C, the list is [A].
            val overlapped = if (status == RegistrationStatus.REGISTERED) emptyList() else sessions().filter { other ->
                other.id() != session.id() && other.id() in ticket.registeredSessions &&
                        all.any { it.id == other.id() && slot != null && it.slot == slot }
            }
            RegistrationSession(session.id(), session.title(), status, scheduleSession?.sitsInfo) to overlapped
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (registrationSession, overlapped) ->
                    if (!registrationSession.status.isAvailable && registrationSession.status != RegistrationStatus.REGISTERED) {
                        // Covers FULL and NOT_ALLOWED. A ticket id missing from the list makes
                        // first throw, which ends in the error branch below instead.
                        view?.onRegistrationError()
                        return@subscribe
                    }
                    // change runs only if the view calls onConfirmed; until then nothing on the
                    // server changes.
                    view?.onShowTicketRegistrationModifyConfirmation(registrationSession, overlapped, timezone) {
                        change(ticketId, registrationSession, overlapped)
                    }
                }, { Timber.e(it, "Failed to load the ticket"); view?.onRegistrationError() }))
    }

    private fun change(ticketId: String, session: RegistrationSession, overlapped: List<Session>) {
        // REGISTERED turns into unregistering; AVAILABLE and AVAILABLE_OVERLAPPED turn into
        // registering.
        val register = session.status != RegistrationStatus.REGISTERED
        // The fold nests the calls: just(Unit).flatMap(free A).flatMap(free B), so each session is
        // freed only after the previous call succeeds. An empty list leaves just(Unit), which
        // moves straight to the main call.
        val freed = overlapped.fold(Single.just(Unit)) { chain, other ->
            chain.flatMap { provider.setSessionRegistered(ticketId, other.id(), false).map { Unit } }
        }
        // The chosen session changes only after every overlapped session is freed; any failure
        // stops the chain and reports an error. Success tells the view nothing.
        disposables.add(freed.flatMap { provider.setSessionRegistered(ticketId, session.id, register) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { view?.onRegistrationError() }))
    }
}
