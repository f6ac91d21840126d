/*
 * Wraps the server API's session-feed calls. Each method forwards its arguments with the app and
 * event ids given at construction and returns the server's single answer. The provider keeps no
 * state of its own, so every call is a fresh request.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.model.briefcase.AutoValue_ContentHideBriefcase_ContentHideAttrs
import com.brivivel.android.app.model.timeline.posts.Post
import com.brivivel.android.app.providers.retroapi.RpcApi
import io.reactivex.rxjava3.core.Single

/**
 * The posts of the event's session feeds, on the server.
 */
class PostsProvider(private val rpcApi: RpcApi, private val appId: String, private val eventId: String) {

    /**
     * imageUrl is nullable, so a post can go without a picture.
     */
    fun create(sessionId: String, text: String, imageUrl: String?, crossPostTo: List<String>): Single<Post> =
            rpcApi.createPost(appId, eventId, sessionId, text, imageUrl, crossPostTo)

    fun chatClosed(sessionId: String): Single<Boolean> = rpcApi.isSessionChatClosed(appId, eventId, sessionId)

    fun posts(sessionId: String): Single<List<Post>> = rpcApi.getPosts(appId, eventId, sessionId)

    fun post(postId: String): Single<Post> = rpcApi.getPost(appId, eventId, postId)

    fun edit(postId: String, text: String): Single<Post> = rpcApi.editPost(appId, eventId, postId, text)

    /** The attendees who liked the post. */
    fun likes(postId: String): Single<List<String>> = rpcApi.getPostLikes(appId, eventId, postId)

    /**
     * Answers the liker ids after the change, so a caller can replace its list instead of
     * adjusting a count.
     */
    fun setLiked(postId: String, liked: Boolean): Single<List<String>> = rpcApi.setPostLiked(appId, eventId, postId, liked)

    fun complain(postId: String): Single<Boolean> = rpcApi.complainPost(appId, eventId, postId)

    /**
     * The server takes the post id wrapped in a hide-attributes object, not as a plain string.
     */
    fun hide(postId: String): Single<Boolean> = rpcApi.hidePost(appId, eventId, AutoValue_ContentHideBriefcase_ContentHideAttrs(postId))

    fun replies(postId: String): Single<List<com.brivivel.android.app.model.timeline.posts.PostReply>> =
            rpcApi.getReplies(appId, eventId, postId)

    fun reply(postId: String, text: String): Single<com.brivivel.android.app.model.timeline.posts.PostReply> =
            rpcApi.replyToPost(appId, eventId, postId, text)

    /**
     * Replies are read and added by their post's id but edited by their own reply id.
     */
    fun editReply(replyId: String, text: String): Single<com.brivivel.android.app.model.timeline.posts.PostReply> =
            rpcApi.editReply(appId, eventId, replyId, text)
}
