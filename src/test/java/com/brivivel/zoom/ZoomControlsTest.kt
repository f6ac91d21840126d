/*
 * Works the meeting controller on a joined meeting and checks each change in ZoomHelper's
 * InMeeting state and, for the microphone, in the SDK's own record through ConfMgr. The join
 * leaves the mic muted, speakers on and camera off. Each wait casts with as?, so a state that is
 * not InMeeting reads as null and polling goes on instead of throwing.
 */
package com.brivivel.zoom

import com.belrozo.videobox.confapp.ConfMgr
import com.brivivel.zoom.ZoomTestSupport.awaitState
import com.brivivel.zoom.ZoomTestSupport.inMeeting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Microphone, camera and speakers of the meeting controls. */
@RunWith(RobolectricTestRunner::class)
class ZoomControlsTest {
    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun microphoneCameraAndSpeakersChangeTheMeeting() {
        ZoomTestSupport.startSdk()
        ZoomTestSupport.join("https://meet.example.org/j/81234567891?pwd=abc&uname=Ann")
        // Non-null once the join has reached InMeeting; the !! throws if it did not.
        val controller = ZoomHelper.meetingController!!

        controller.setMicrophone(true)
        // Arguments in micOn, speakersOn order: mic on, speakers on.
        awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.audioState == MeetingAudioState.SpeakersAndMic(true, true) }
        // The SDK's own user record agrees that the mic is unmuted.
        assertFalse(ConfMgr.getInstance().myself.audioStatusObj.isMuted)

        controller.setVideo(true)
        awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.videoState == MeetingVideoState.Enabled(true) }
        // inMeeting casts the current state; the wait above makes the cast hold.
        assertEquals(MeetingVideoState.Enabled(cameraOn = true), inMeeting.videoState)

        // Speakers off also mutes the microphone.
        controller.setSpeakers(false)
        // Both false: the mic goes off along with the speakers.
        awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.audioState == MeetingAudioState.SpeakersAndMic(false, false) }
        assertEquals(MeetingAudioState.SpeakersAndMic(micOn = false, speakersOn = false), inMeeting.audioState)

        // With speakers off, one mic tap unmutes and connects the audio.
        controller.setMicrophone(true)
        awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.audioState == MeetingAudioState.SpeakersAndMic(true, true) }
    }
}
