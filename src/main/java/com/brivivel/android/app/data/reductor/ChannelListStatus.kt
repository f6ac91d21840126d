package com.brivivel.android.app.data.reductor

/**
 * Where the channel list's loading is: first load, pull-to-refresh, done, or failed.
 */
enum class ChannelListStatus {
    LOADING,
    RELOADING,
    IDLE,
    ERROR
}
