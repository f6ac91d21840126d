package com.brivivel.android.app.widget.controller

import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * The user's bookmarks of the event's items (sessions, speakers, organizations), kept on the
 * events server.
 */
class FollowBookmarkController(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {

    fun isBookmarked(objectType: String, objectId: String): Single<Boolean> =
            rpcApi.getBookmarks(appId, eventId).map { "$objectType:$objectId" in it }

    /** The ids of the items of [objectType] the user bookmarked. */
    fun bookmarkedIds(objectType: String): Single<Set<String>> = rpcApi.getBookmarks(appId, eventId)
            .map { all -> all.filter { it.startsWith("$objectType:") }.map { it.substringAfter(':') }.toSet() }

    /** Bookmarks the item or removes its bookmark; answers whether it is bookmarked afterwards. */
    fun setBookmarked(objectType: String, objectId: String, bookmarked: Boolean): Single<Boolean> =
            rpcApi.setBookmarked(appId, eventId, objectType, objectId, bookmarked).map { "$objectType:$objectId" in it }
}
