package com.brivivel.android.app.data.reductor.meta

/**
 * The user's conversations (ids, newest first) and whether they are loading.
 */
data class ConversationListState(val conversationIds: List<String> = emptyList(), val loading: Boolean = false)

/**
 * The user's chat channels and how many unread messages each has.
 */
data class ChatListState(val unreadByChat: Map<String, Int> = emptyMap())

/**
 * The last photo the in-app camera took or picked (its content uri), if any.
 */
data class CameraState(val lastPhotoUri: String? = null)
