package com.brivivel.liveswitch

/**
 * State of the one-to-one call service: started or not, the conference asked for, and where it is.
 */
data class LiveSwitchState(
    val initialized: Boolean = false,
    val conference: LiveSwitchConference? = null,
    val conferenceState: ConferenceState = ConferenceState.Disconnected
) {
    fun isInitialized(): Boolean = initialized
}

sealed class ConferenceState {
    object Disconnected : ConferenceState()
    object Connecting : ConferenceState()

    data class InConference(
        val muted: Boolean = false,
        val users: List<LiveSwitchUser> = emptyList(),
        /** Client id of the user sharing a screen; null while nobody shares. */
        val sharingUserId: String? = null
    ) : ConferenceState()
}
