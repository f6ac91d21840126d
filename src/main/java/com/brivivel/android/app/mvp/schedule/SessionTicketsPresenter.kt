package com.brivivel.android.app.mvp.schedule

import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.providers.datasets.RegistrationProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The user's tickets that allow a session, each with the session's status for that ticket.
 */
class SessionTicketsPresenter(private val provider: RegistrationProvider) {

    interface View {
        fun onTicketsReceived(list: List<SessionTicket>)
    }

    private var view: View? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: View, sessionId: String) {
        this.view = view
        disposables.add(Single.zip(provider.tickets(), provider.sessions()) { tickets, sessions ->
            // A session outside the registration has no tickets to show.
            val session = sessions.firstOrNull { it.id == sessionId } ?: return@zip emptyList<SessionTicket>()
            tickets.filter { sessionId in it.allowedSessions }
                    .map { SessionTicket(it, RegistrationSession(session.id, session.title, statusFor(it, session, sessions), session.sitsInfo)) }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.view?.onTicketsReceived(it) }, { Timber.e(it, "Failed to load tickets") }))
    }

    fun detachView() {
        disposables.clear()
        view = null
    }

    companion object {
        /**
         * Registered when the ticket holds the session; else full when no seat is left; else
         * overlapped when the ticket holds another session of the same time slot.
         */
        fun statusFor(ticket: RegistrationTicket, session: RegistrationProvider.ScheduleSession,
                      all: List<RegistrationProvider.ScheduleSession>): RegistrationStatus = when {
            session.id !in ticket.allowedSessions -> RegistrationStatus.NOT_ALLOWED
            session.id in ticket.registeredSessions -> RegistrationStatus.REGISTERED
            session.sitsInfo?.remaining == 0 -> RegistrationStatus.FULL
            all.any { it.id != session.id && it.id in ticket.registeredSessions && it.slot == session.slot } ->
                RegistrationStatus.AVAILABLE_OVERLAPPED
            else -> RegistrationStatus.AVAILABLE
        }
    }
}
