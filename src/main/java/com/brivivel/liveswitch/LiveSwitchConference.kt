package com.brivivel.liveswitch

/**
 * What a join needs: the call, who joins (metadata), what is sent, and the gateway to reach.
 */
data class LiveSwitchConference(
    val callId: String,
    val metadata: ConferenceMetadata,
    val mediaConnections: List<LiveSwitchMedia>,
    val gatewayUrl: String,
    val appId: String,
    val deviceId: String,
    val clientId: String,
    val clientRole: String,
    val iceServers: List<LiveSwitchIceServer>,
    val logId: String
)

/**
 * The joining attendee: id, shown name, and the id of the video they present.
 */
data class ConferenceMetadata(
    val attendeeId: String,
    val name: String,
    val presenterVideoId: String
)

sealed class LiveSwitchMedia {
    data class SharedScreen(val forwardingId: String, val label: String) : LiveSwitchMedia()
}

data class LiveSwitchIceServer(
    val url: String,
    val user: String?,
    val password: String?
) {
    companion object {
        fun create(url: String, user: String?, password: String?) = LiveSwitchIceServer(url, user, password)
    }
}

/**
 * A participant of the conference.
 */
sealed class LiveSwitchUser {
    abstract val clientId: String

    /** The other side of the call, who presents video. */
    data class LiveSwitchPresenter(
        override val clientId: String,
        val name: String
    ) : LiveSwitchUser()
}

sealed class LiveSwitchError {
    object None : LiveSwitchError()
    object NotInitialized : LiveSwitchError()
    data class ConnectionFailed(val reason: String) : LiveSwitchError()
}

sealed class LiveSwitchEvent {
    object None : LiveSwitchEvent()
    /** The user asked to end the call. */
    object LeaveRequested : LiveSwitchEvent()
}
