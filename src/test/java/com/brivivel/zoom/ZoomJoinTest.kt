package com.brivivel.zoom


import com.brivivel.zoom.ZoomTestSupport.inMeeting
import android.app.Notification
import android.app.NotificationManager
import com.belrozo.videobox.confapp.ConfMgr
import meeting.api.ConfMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Join by web link and leave. */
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
        // The SDK's meeting screen titles its notification with the texts the app handed at the join.
        Robolectric.buildActivity(ConfMainActivity::class.java).setup()
        val manager = ZoomTestSupport.context.getSystemService(NotificationManager::class.java)
        assertEquals(ZoomTestSupport.context.getString(R.string.zoom_notification_title),
            shadowOf(manager).getNotification(ZoomHelper.NOTIFICATION_ID).extras.getString(Notification.EXTRA_TITLE))

        ZoomTestSupport.leave()
        assertTrue(ZoomHelper.stateChannel.value.meetingState is ZoomMeetingState.Idle)
    }
}
