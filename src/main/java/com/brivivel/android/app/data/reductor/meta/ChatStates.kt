package com.brivivel.android.app.data.reductor.meta

/**
 * The user's conversation list (the app state's slot; nothing reads its content yet).
 */
class ConversationListState

/**
 * The user's chat channels (the app state's slot; nothing reads its content yet).
 */
class ChatListState

/**
 * The in-app camera's last photo (the app state's slot; nothing reads its content yet).
 */
class CameraState
