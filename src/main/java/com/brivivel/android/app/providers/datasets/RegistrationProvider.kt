package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.SitsInfo
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * Session registration of the event: the user's tickets and the sessions with their seats.
 */
class RegistrationProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {

    /** A session open to registration: its time [slot] (sessions of one slot overlap) and seats. */
    data class ScheduleSession(val id: String, val title: String, val slot: String, val sitsInfo: SitsInfo?)

    fun tickets(): Single<List<RegistrationTicket>> = rpcApi.getRegistrationTickets(appId, eventId)

    fun sessions(): Single<List<ScheduleSession>> = rpcApi.getRegistrationSessions(appId, eventId)

    /** Registers the ticket for the session, or ([registered] false) gives it up. */
    fun setSessionRegistered(ticketId: String, sessionId: String, registered: Boolean): Single<RegistrationTicket> =
            rpcApi.setTicketSessionRegistered(appId, eventId, ticketId, sessionId, registered)

    /** Ends the ticket's session registration. */
    fun completeRegistration(ticketId: String): Single<RegistrationTicket> =
            rpcApi.completeTicketRegistration(appId, eventId, ticketId)
}
