/*
 * Drives the provider through one conference on Robolectric's main looper: initialize, join with a
 * stream config, mute, unmute, leave, then a second join whose gateway has no scheme. After each
 * call the test idles the main looper before reading liveSwitchState, so anything queued there has
 * run. The fixed user cursor supplies the attendee whose name and id appear in the conference
 * metadata. The failed join is read from LiveSwitchHelper's shared errorsChannel and cleared at
 * the end with resolveError.
 */
package com.brivivel.android.app.providers.players

import android.os.Looper
import com.brivivel.android.app.data.reductor.UserAttendee
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.stream.StreamChannel
import com.brivivel.android.app.model.stream.StreamConfig
import com.brivivel.android.app.model.stream.StreamUser
import com.brivivel.liveswitch.ConferenceState
import com.brivivel.liveswitch.LiveSwitchError
import com.brivivel.liveswitch.LiveSwitchHelper
import com.zensarix.reductor.Cancelable
import com.zensarix.reductor.Cursor
import com.zensarix.reductor.StateChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The one-to-one call's conference through the provider: join, mute, leave; a bad gateway fails. */
@RunWith(RobolectricTestRunner::class)
class LiveSwitchProviderTest {
    /**
     * Runs every task queued on the main looper, so state changes have landed before the
     * assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Signed-in attendee that never changes; subscribe returns a no-op Cancelable, so no update is
     * ever pushed to the provider.
     */
    private val me = object : Cursor<UserAttendee.State> {
        override fun getState(): UserAttendee.State =
            UserAttendee.State.builder().attendee(Attendee("a7", "Ann", "Lee")).reloading(false).build()
        override fun subscribe(listener: StateChangeListener<UserAttendee.State>) = Cancelable {}
    }

    /**
     * One media user, one ICE server and one channel; only gatewayUrl differs between the two
     * joins.
     */
    private fun config(gatewayUrl: String) = StreamConfig(
        users = listOf(StreamUser.Media("device-1", "client-1", "presenter")),
        gatewayUrl = gatewayUrl,
        appId = "events-app",
        iceServers = listOf(StreamConfig.IceServer("turn:turn.example.org", "u", "p")),
        channels = listOf(StreamChannel.QuadaNexChannel("log-1"))
    )

    @Test
    fun joinsMutesAndLeavesTheCall() {
        val provider = LiveSwitchProvider(RuntimeEnvironment.getApplication(), me)
        provider.initialize()
        idle()

        provider.join("c1", config("https://gateway.example.org/sync"))
        idle()
        val conference = provider.liveSwitchState.conference!!
        assertEquals("Ann Lee", conference.metadata.name)
        // The value combines the call id, the attendee id and the user's role: "c1", "a7" and
        // "presenter" give "c1-a7-presentervideo".
        assertEquals("c1-a7-presentervideo", conference.metadata.presenterVideoId)
        assertEquals("presenter", conference.clientRole)
        // Taken from the config's single channel, "log-1".
        assertEquals("log-1", conference.logId)
        assertEquals(ConferenceState.InConference(muted = false), provider.liveSwitchState.conferenceState)

        provider.setMicrophone(false)
        idle()
        assertEquals(ConferenceState.InConference(muted = true), provider.liveSwitchState.conferenceState)
        provider.setMicrophone(true)

        provider.leave()
        idle()
        assertEquals(ConferenceState.Disconnected, provider.liveSwitchState.conferenceState)

        // A gateway without a scheme fails the join: ConnectionFailed appears on the shared
        // errorsChannel and the state stays Disconnected.
        provider.join("c2", config("gateway.example.org"))
        idle()
        assertTrue(LiveSwitchHelper.errorsChannel.value is LiveSwitchError.ConnectionFailed)
        assertEquals(ConferenceState.Disconnected, provider.liveSwitchState.conferenceState)
        // Clears the error, since errorsChannel lives on the helper object and is seen by every
        // later test.
        provider.resolveError()
    }
}
