package com.brivivel.android.app.providers.players

import com.brivivel.android.app.model.stream.HLSStreamStatus
import com.brivivel.android.app.providers.retroapi.EventsServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A session's HLS stream status and recording come from the events server; a session with
 * no stream, or a failed call, reads as unavailable.
 */
@RunWith(RobolectricTestRunner::class)
class HLSPlayerProviderTest {
    @Test
    fun streamStatusAndRecording() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val provider = HLSPlayerProvider(context, EventsServer(context))

        assertEquals(HLSStreamStatus.Live("https://example.com/live/keynote.m3u8"), provider.getHLSStreamStatus("s-keynote"))
        assertEquals(HLSStreamStatus.Ended(true), provider.getHLSStreamStatus("s-robots"))
        assertEquals(HLSStreamStatus.Unavailable(), provider.getHLSStreamStatus("s-none"))

        assertEquals("https://example.com/rec/robots.m3u8", provider.getRecordingInfo("s-robots")?.url)
        assertNull(provider.getRecordingInfo("s-keynote"))
    }
}
