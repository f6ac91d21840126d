package com.brivivel.zoom

import com.brivivel.zoom.ZoomTestSupport.await
import com.brivivel.zoom.ZoomTestSupport.inMeeting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.sdk.ZoomSDK

/** EV-06: a webinar's name and email are given when asked; its attendee listens only. */
@RunWith(RobolectricTestRunner::class)
class ZoomUserDataTest {
    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun joinsAWebinarWithNameAndEmail() {
        ZoomTestSupport.startSdk()
        val meeting = ZoomTestSupport.join("https://meet.example.org/w/91234567893")
        // The first request switches off the customized UI and rejoins; the second is for the user.
        await { ZoomHelper.errorsChannel.value is ZoomHelperError.MeetingUserDataMissing }
        val error = ZoomHelper.errorsChannel.value as ZoomHelperError.MeetingUserDataMissing
        assertTrue(error.handler is ZoomEmailHandlerImpl)

        ZoomHelper.resolveUserDataError(meeting)
        await { ZoomHelper.stateChannel.value.meetingState is ZoomMeetingState.InMeeting }
        assertTrue(ZoomSDK.getInstance().inMeetingService.isWebinarMeeting)
        // A webinar attendee listens only.
        assertEquals(MeetingAudioState.SpeakersOnly(true), inMeeting.audioState)
        assertEquals(MeetingVideoState.Disabled, inMeeting.videoState)

    }
}
