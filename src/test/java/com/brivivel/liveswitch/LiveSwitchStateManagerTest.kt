package com.brivivel.liveswitch

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** EV-16: the one-to-one call's conference: join, mute, leave. */
@RunWith(RobolectricTestRunner::class)
class LiveSwitchStateManagerTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun conference(gatewayUrl: String) = LiveSwitchConference(
        "c1", ConferenceMetadata("a7", "Ann Lee", "c1-a7-presentervideo"),
        listOf(LiveSwitchMedia.SharedScreen("c1-sharedscreen", "device-screen-sharing")),
        gatewayUrl, "app", "device", "client", "role", emptyList(), "log"
    )

    @Test
    fun joinsMutesAndLeavesTheCall() {
        LiveSwitchHelper.initialize(RuntimeEnvironment.getApplication())
        idle()
        assertTrue(LiveSwitchHelper.stateChannel.value.isInitialized())

        LiveSwitchHelper.join(conference("https://gateway.example.org/sync"))
        idle()
        assertEquals(ConferenceState.InConference(muted = false), LiveSwitchHelper.stateChannel.value.conferenceState)

        LiveSwitchHelper.setMicrophone(false)
        idle()
        assertEquals(ConferenceState.InConference(muted = true), LiveSwitchHelper.stateChannel.value.conferenceState)

        LiveSwitchHelper.leave()
        idle()
        assertEquals(ConferenceState.Disconnected, LiveSwitchHelper.stateChannel.value.conferenceState)
        LiveSwitchHelper.setMicrophone(true)
    }
}
