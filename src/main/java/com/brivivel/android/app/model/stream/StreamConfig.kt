package com.brivivel.android.app.model.stream

/**
 * What the events server hands out for a one-to-one call: the RTC gateway and application, the
 * call's users, ICE servers and channels.
 */
data class StreamConfig(
    val users: List<StreamUser>,
    val gatewayUrl: String,
    val appId: String,
    val iceServers: List<IceServer>,
    val channels: List<StreamChannel>
) {
    data class IceServer(val url: String, val user: String?, val password: String?)
}
