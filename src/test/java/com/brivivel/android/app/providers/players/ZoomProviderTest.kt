/*
 * Exercises ZoomProvider, the events app's layer over ZoomHelper, with a real EventsServer client
 * and a live-stream cursor that never changes. Initialization must leave the Zoom state
 * initialized with no error; a meeting link is then joined and the microphone switched on, with
 * errors still resolved after each. Waits go through ZoomTestSupport, which polls ZoomHelper's
 * shared state for up to twenty seconds, and the @After leave waits until the SDK too is idle.
 */
package com.brivivel.android.app.providers.players

import android.Manifest
import com.brivivel.android.app.data.reductor.meta.LiveStreamState
import com.brivivel.android.app.providers.retroapi.EventsServer
import com.brivivel.zoom.MeetingAudioState
import com.brivivel.zoom.ZoomMeeting
import com.brivivel.zoom.ZoomMeetingSettings
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomTestSupport
import com.zensarix.reductor.Cancelable
import com.zensarix.reductor.Cursor
import com.zensarix.reductor.StateChangeListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.sdk.ZoomSDK

/** From the events app's side, the provider starts the SDK with the server's token. */
@RunWith(RobolectricTestRunner::class)
class ZoomProviderTest {
    private val context = ZoomTestSupport.context
    /**
     * Default LiveStreamState on every read; subscribe registers nothing.
     */
    private val liveStream = object : Cursor<LiveStreamState> {
        override fun getState() = LiveStreamState()
        override fun subscribe(listener: StateChangeListener<LiveStreamState>) = Cancelable {}
    }

    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun startsWithTheServersTokenThenJoinsAndTurnsTheMicOn() {
        // Uninitializes first, so initialize starts the SDK anew even if an earlier test in the
        // process started it.
        ZoomSDK.getInstance().uninitialize()
        // The SDK needs OpenGL ES 2.0 or later; the device reports 3.0.
        ZoomTestSupport.useGles3Device()
        val provider = ZoomProvider(context, liveStream, EventsServer(context), "brivivel-demo", "expo-2026")

        // initialize suspends, so runBlocking waits for it; idle then runs anything it left queued
        // on the main looper.
        runBlocking { provider.initialize() }
        ZoomTestSupport.idle()
        assertTrue(provider.getZoomState().initialized)
        assertTrue(provider.errorsResolved())

        provider.join(ZoomMeeting("s1", "https://meet.example.org/j/81234567890?pwd=abc&uname=Ann",
            ZoomMeetingSettings(), "Ann Lee", "ann@example.org", null))
        // Stops on either outcome, InMeeting or an error, so a failed join shows up in the next
        // assertion instead of as a timeout.
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting || !provider.errorsResolved() }
        assertTrue(provider.errorsResolved())

        // RECORD_AUDIO is granted before the mic is turned on; the wait then expects mic and
        // speakers both on.
        shadowOf(ZoomTestSupport.context as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        provider.setMicrophone(true)
        ZoomTestSupport.awaitState {
            (it.meetingState as ZoomMeetingState.InMeeting).audioState == MeetingAudioState.SpeakersAndMic(micOn = true, speakersOn = true)
        }
        assertTrue(provider.errorsResolved())
    }
}
