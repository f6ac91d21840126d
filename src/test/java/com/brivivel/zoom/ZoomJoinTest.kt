package com.brivivel.zoom


import com.brivivel.zoom.ZoomTestSupport.inMeeting
import com.belrozo.videobox.confapp.ConfMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** EV-05: join by web link and leave. */
@RunWith(RobolectricTestRunner::class)
class ZoomJoinTest {
    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun joinsByWebLinkAndLeaves() {
        ZoomTestSupport.startSdk()

        ZoomTestSupport.join("https://meet.example.org/j/81234567890?pwd=abc&uname=Ann")
        val state = inMeeting
        assertEquals(1, state.inMeetingUserCount)
        assertEquals(listOf(state.currentUserId), state.inMeetingUserList)
        // Joined with VoIP on and the microphone muted, camera off.
        assertEquals(MeetingAudioState.SpeakersAndMic(micOn = false, speakersOn = true), state.audioState)
        assertEquals(MeetingVideoState.Enabled(cameraOn = false), state.videoState)
        // The meeting screens see the same meeting.
        assertEquals("Ann", ConfMgr.getInstance().myself.screenName)

        ZoomTestSupport.leave()
        assertTrue(ZoomHelper.stateChannel.value.meetingState is ZoomMeetingState.Idle)
    }
}
