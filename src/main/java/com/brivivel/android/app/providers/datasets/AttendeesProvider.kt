/*
 * Forwards attendee searches to the server API, adding the app and event ids given at
 * construction.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.model.attendee.AttendeeSearchResult
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * The event's attendees, searched on the server page by page.
 */
class AttendeesProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {
    /**
     * Offset and count pass through unchanged, so the caller does the paging: offset 20 with count
     * 20 asks for the second page of 20.
     */
    fun search(phrase: String, filter: AttendeeFilter, excludeConversationId: String?, offset: Int, count: Int): Single<AttendeeSearchResult> =
            rpcApi.searchAttendees(appId, eventId, phrase, filter, excludeConversationId, offset, count)
}
