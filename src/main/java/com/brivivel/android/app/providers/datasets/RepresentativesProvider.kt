package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * The representatives of the event's organizations, their related speakers and the signed-in attendee, from the server.
 */
class RepresentativesProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {
    fun representatives(featureId: String, organizationId: String): Single<List<OrganizationRepresentative>> =
            rpcApi.getRepresentatives(appId, eventId, featureId, organizationId)

    fun currentAttendee(): Single<Attendee> = rpcApi.getCurrentAttendee(appId, eventId)

    /** A speaker that an organization names among its related items. */
    fun speaker(speakerId: String): Single<com.brivivel.android.app.model.features.items.Speaker> =
            rpcApi.getSpeaker(appId, eventId, speakerId)
}
