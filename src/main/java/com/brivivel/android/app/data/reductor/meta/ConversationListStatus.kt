package com.brivivel.android.app.data.reductor.meta

/**
 * Where the conversations list's loading stands: first load, loaded rows to show, done, failed.
 */
enum class ConversationListStatus {
    LOADING,
    RELOADING,
    IDLE,
    ERROR
}
