package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.timeline.posts.Post
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * The posts of the event's session feeds, on the server.
 */
class PostsProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {

    fun create(sessionId: String, text: String, imageUrl: String?, crossPostTo: List<String>): Single<Post> =
            rpcApi.createPost(appId, eventId, sessionId, text, imageUrl, crossPostTo)

    fun posts(sessionId: String): Single<List<Post>> = rpcApi.getPosts(appId, eventId, sessionId)

    fun post(postId: String): Single<Post> = rpcApi.getPost(appId, eventId, postId)

    fun edit(postId: String, text: String): Single<Post> = rpcApi.editPost(appId, eventId, postId, text)
}
