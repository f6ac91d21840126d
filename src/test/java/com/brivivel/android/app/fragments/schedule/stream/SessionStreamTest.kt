package com.brivivel.android.app.fragments.schedule.stream

import android.app.AlertDialog
import android.os.Looper
import com.brivivel.android.app.activities.FullScreenActivity
import android.provider.Settings
import android.view.View
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.guide.AllProductsTest
import com.brivivel.android.app.fragments.schedule.ScheduleFragment
import com.brivivel.android.app.fragments.schedule.ScheduleTest
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import com.brivivel.player.StreamInfo
import com.brivivel.player.StreamPlayerHelper
import com.brivivel.player.StreamPlayerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * A session opened from the launcher while it is on becomes the live
 * session and plays in the session screen's inline player: a stream on the events' host plays its
 * live stream, a web video loads its host's player page and is told to play. Back while it is live
 * lets it float on.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStreamTest {
    private var drawer: ActivityController<BaseNavigationDrawerActivity>? = null

    @After
    fun stop() {
        drawer?.pause()?.stop()?.destroy()
        StreamPlayerHelper.stop()
        StreamPlayerHelper.stateChannel.value = StreamPlayerState()
    }

    /** Opens the session [title] of [schedule] at [time] in [zone]; the session screen is shown. */
    private fun openSession(schedule: String, title: String, time: LocalDateTime, zone: String): BaseNavigationDrawerActivity {
        val activity = Robolectric.buildActivity(BaseNavigationDrawerActivity::class.java).setup().also { drawer = it }.get()
        activity.appStageComponent.clock = { time.atZone(ZoneId.of(zone)).toInstant().toEpochMilli() }
        ScheduleTest.openSession(activity, schedule, title)
        return activity
    }

    @Test
    fun liveSessionPlaysInline() {
        // Half past nine in the schedule's zone: the keynote (9 to 10) is on.
        val activity = openSession("Schedule", "Opening keynote", LocalDateTime.of(2026, 12, 15, 9, 30), "America/Chicago")

        AllProductsTest.await { StreamPlayerHelper.stateChannel.value.streamInfo != null }
        assertEquals(StreamInfo("s-keynote", "https://example.com/live/keynote.m3u8", true),
                StreamPlayerHelper.stateChannel.value.streamInfo)
        val screen = activity.currentFragment!!.requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.stream_label_live).visibility)
        val live = activity.appStageComponent.liveStreamStore.state
        assertEquals("s-keynote", (live.liveStream as LiveStreamInfo.VirtualSession).session.id())
        assertEquals(PlayerType.INLINE, live.playerType)

        // Back while it is live: overlays allowed, the session floats over other apps.
        ShadowSettings.setCanDrawOverlays(true)
        activity.onBackPressed()
        AllProductsTest.await { activity.currentFragment is ScheduleFragment }
        assertEquals(live.liveStream, activity.appStageComponent.floatingWindowPresenter.floatingSession)
    }

    /** The keynote's Full screen, Back by mistake (nothing floats), Full screen again and Home: it floats. */
    @Test
    fun fullScreenKeynoteFloatsOnHome() {
        val activity = openSession("Schedule", "Opening keynote", LocalDateTime.of(2026, 12, 15, 9, 30), "America/Chicago")
        AllProductsTest.await { StreamPlayerHelper.stateChannel.value.streamInfo != null }
        ShadowSettings.setCanDrawOverlays(true)
        for (home in listOf(false, true)) {
            val button = activity.currentFragment!!.requireView().findViewById<View>(R.id.player_button_fullscreen)
            AllProductsTest.await { button.visibility == View.VISIBLE }
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            drawer!!.pause()
            val fullscreen = Robolectric.buildActivity(FullScreenActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            drawer!!.stop()
            shadowOf(Looper.getMainLooper()).idle()
            if (home) fullscreen.pause().stop().destroy()
            else {
                fullscreen.get().onBackPressed()
                fullscreen.pause().also { drawer!!.restart().start().resume() }.stop().destroy()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(null, activity.appStageComponent.floatingWindowPresenter.floatingSession)
            }
        }
        assertEquals(activity.appStageComponent.liveStreamStore.state.liveStream, activity.appStageComponent.floatingWindowPresenter.floatingSession)
    }

    @Test
    fun smallWindowAllowedInSettingsFloats() {
        val activity = openSession("Schedule", "Opening keynote", LocalDateTime.of(2026, 12, 15, 9, 30), "America/Chicago")
        AllProductsTest.await { StreamPlayerHelper.stateChannel.value.streamInfo != null }
        // Back without the overlay permission asks; Small window opens the settings screen that grants it.
        activity.onBackPressed()
        AllProductsTest.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        // Allowed there and back in the app: the session floats on and plays.
        drawer!!.pause().stop()
        ShadowSettings.setCanDrawOverlays(true)
        drawer!!.restart().start().resume()
        AllProductsTest.await { activity.currentFragment is ScheduleFragment }
        assertEquals(activity.appStageComponent.liveStreamStore.state.liveStream, activity.appStageComponent.floatingWindowPresenter.floatingSession)
        assertTrue(StreamPlayerHelper.player!!.playWhenReady)
    }

    /**
     * During a video call with a representative, a tap on the web session's player asks to end the call first
     * (MeetingDialogs.showEndOngoingCall): Back leaves it open, End call ends the call and closes it, and the session plays.
     */
    @Test
    fun webSessionAsksToEndOngoingCall() {
        com.brivivel.android.app.fragments.quadanex.MeetNowFixture.meetFirstRepresentative(
                com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem.VideoCall).findViewById<View>(R.id.start_meeting_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = openSession("Workshops", "Workshop: soft grippers", LocalDateTime.of(2026, 12, 15, 14, 10), "Europe/Lisbon")
        // The automatic start stays silent; a tap on the player asks.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<WebView>(R.id.web_view_player).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        AllProductsTest.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.end_ongoing_call), shadowOf(dialog).title.toString())
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AllProductsTest.await { !dialog.isShowing && activity.appStageComponent.liveStreamStore.state.liveStream != null }
        assertEquals(null, activity.appStageComponent.meetingsProvider.meetingState.callInfo)
        // Back, Leave session: the web stream is left.
        activity.onBackPressed()
        AllProductsTest.await { ShadowAlertDialog.getLatestAlertDialog().let { it != dialog && it.isShowing } }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AllProductsTest.await { activity.appStageComponent.liveStreamStore.state.liveStream == null }
    }

    @Test
    fun webSessionLoadsItsPlayerPage() {
        val activity = openSession("Workshops", "Workshop: soft grippers", LocalDateTime.of(2026, 12, 15, 14, 10), "Europe/Lisbon")
        val webView = activity.currentFragment!!.requireView().findViewById<WebView>(R.id.web_view_player)
        AllProductsTest.await { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("grip42XYZab"))
        val live = activity.appStageComponent.liveStreamStore.state.liveStream as LiveStreamInfo.VirtualSession
        assertEquals("s-grippers", live.session.id())
        assertEquals(View.VISIBLE, webView.visibility)
        // Back without the overlay permission asks; Leave session leaves it (it is no longer the live session).
        activity.onBackPressed()
        AllProductsTest.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AllProductsTest.await { activity.currentFragment is ScheduleFragment && activity.appStageComponent.liveStreamStore.state.liveStream == null }
    }
}
