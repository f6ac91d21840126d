package com.brivivel.android.app.fragments.schedule.stream

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.app.AlertDialog
import android.app.NotificationManager
import android.view.ViewGroup
import android.view.WindowManager
import com.brivivel.android.app.dagger.components.AppComponent
import kotlinx.coroutines.runBlocking
import com.brivivel.android.app.fragments.schedule.ScheduleFragment
import com.brivivel.zoom.MeetingVideoState
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import us.zoom.sdk.MobileRTCVideoView
import us.zoom.sdk.MobileRTCVideoViewManager
import us.zoom.internal.helper.DisclaimerHelper
import us.zoom.sdk.ZoomSDK
import android.view.View
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.fragments.guide.AllProductsTest
import com.brivivel.android.app.fragments.schedule.ScheduleTest
import org.robolectric.shadows.ShadowAlertDialog
import android.content.Context
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import com.brivivel.android.app.widget.PlayerToolbar
import com.brivivel.zoom.MeetingAudioState
import com.brivivel.zoom.ZoomHelper
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * From the events launcher, a schedule's session with a meeting opens
 * the session screen; its inline meeting player starts the SDK, Join enters the session's meeting
 * (the session becomes the live one), the microphone not yet allowed is asked for on the
 * explain-permissions screen, and Full screen opens the meeting full screen; at the
 * session's end the meeting is left.
 */
@RunWith(RobolectricTestRunner::class)
class SessionMeetingTest {
    private val screens = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    /** The screens close (their players let go of the meeting) and the meeting is left. */
    @After
    fun leave() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        ZoomTestSupport.leave()
    }

    @Test
    fun leftMeetingIsNotAskedAbout() {
        val drawer = joinPanel()
        // Leave, confirmed: the next drawer entry opens without asking about a small window.
        leaveConfirmed(drawer)
        ScheduleTest.openSession(drawer, "Schedule", "Smart textiles")
    }

    /** Leave on the session screen, confirmed. */
    private fun leaveConfirmed(drawer: BaseNavigationDrawerActivity) {
        drawer.currentFragment!!.requireView().findViewById<View>(R.id.zoom_meeting_button_leave).performClick()
        AllProductsTest.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** Join on the session screen, once offered. */
    private fun tapJoin(drawer: BaseNavigationDrawerActivity) {
        val join = drawer.currentFragment!!.requireView().findViewById<View>(R.id.zoom_meeting_button_join)
        AllProductsTest.await { join.visibility == View.VISIBLE }
        join.performClick()
    }

    /**
     * With the small window allowed, the panel's meeting left and its screen left for the schedule (its
     * player offers the ended session a window that closes as it is made); the panel joined again floats on Back.
     */
    @Test
    fun meetingJoinedAgainFloatsOnBack() {
        ShadowSettings.setCanDrawOverlays(true)
        val drawer = joinPanel()
        leaveConfirmed(drawer)
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.Idle }
        ScheduleTest.openSession(drawer, "Schedule", "Panel: robots on the shop floor")
        tapJoin(drawer)
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        ZoomTestSupport.idle()
        drawer.onBackPressed()
        smallWindow(drawer)
    }

    /** The dialog on top, while it shows. */
    private fun shown(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    /** The host asks me to unmute: Unmute turns the microphone on; to start my video: Later leaves the camera off, Start turns it on. */
    @Test
    fun hostAsksToUnmuteAndStartVideo() {
        joinPanel()
        val service = ZoomSDK.getInstance().inMeetingService
        assertTrue(service.hostAsks(false))
        ZoomTestSupport.await { shown()?.let { shadowOf(it).title.toString() } == "Unmute?" }
        shown()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ZoomTestSupport.awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.audioState == MeetingAudioState.SpeakersAndMic(true, true) }
        for (start in listOf(false, true)) {
            assertTrue(service.hostAsks(true))
            ZoomTestSupport.await { shown()?.let { shadowOf(it).title.toString() } == "Start video?" }
            shown()!!.getButton(if (start) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
            ZoomTestSupport.idle(1000)
            assertEquals(MeetingVideoState.Enabled(start), (ZoomHelper.stateChannel.value.meetingState as ZoomMeetingState.InMeeting).videoState)
        }
    }

    /** Joins the lab's meeting from its session screen, its passcode typed in the player. */
    private fun joinLab(): BaseNavigationDrawerActivity {
        val drawer = join("Workshops", "Workshop: members' lab", LocalDateTime.of(2026, 12, 15, 16, 10), "Europe/Lisbon")
        val passcode = drawer.findViewById<android.widget.EditText>(R.id.zoom_meeting_password)
        ZoomTestSupport.await { passcode.visibility == View.VISIBLE }
        passcode.setText("2468")
        drawer.findViewById<View>(R.id.zoom_meeting_button_join).performClick()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        return drawer
    }

    /** The session screen's Full screen: the meeting's full-screen player in front of the stopped session screen. */
    private fun fullScreen(drawer: BaseNavigationDrawerActivity): FullScreenActivity {
        drawer.currentFragment!!.requireView().findViewById<View>(R.id.zoom_meeting_button_fullscreen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screens[0].pause()
        val fullscreen = Robolectric.buildActivity(FullScreenActivity::class.java, shadowOf(drawer).nextStartedActivity).setup().also { screens.add(it) }
        screens[0].stop()
        ZoomTestSupport.idle()
        return fullscreen.get()
    }

    /**
     * The lab's meeting is archived: its disclaimer shows over the player; with the full screen open
     * the host makes me co-host: the unmute-request disclaimer is told once, over the full screen.
     */
    @Test
    fun meetingDisclaimersShowOverPlayer() {
        val drawer = joinLab()
        ZoomTestSupport.await { shown()?.let { shadowOf(it).message.toString() } == "This meeting is archived." }
        shown()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val fullscreen = fullScreen(drawer)
        val before = DisclaimerHelper.getShown().size
        assertTrue(ZoomSDK.getInstance().inMeetingService.hostMakesMeCoHost())
        ZoomTestSupport.await { shown()?.let { shadowOf(it).message.toString() } == "You are a co-host now: you may ask others to unmute." }
        assertEquals(listOf("unmuteRequest"), DisclaimerHelper.getShown().drop(before))
        assertEquals(fullscreen, (shown()!!.context as android.content.ContextWrapper).baseContext)
    }

    /**
     * The lab's free meeting ends at its time limit (40 minutes); "Try again" joins it again, which asks
     * its passcode: on the session screen, and once joined again, on the full-screen player.
     */
    @Test
    fun freeMeetingEndedJoinsAgain() {
        val drawer = joinLab()
        for (screen in listOf<() -> android.app.Activity>({ drawer }, { fullScreen(drawer) })) {
            val shownOn = screen()
            ZoomTestSupport.idle(40 * 60_000L)
            ZoomTestSupport.await { shown()?.getButton(AlertDialog.BUTTON_POSITIVE)?.text == "Try again" }
            assertTrue(ZoomHelper.stateChannel.value.meetingState !is ZoomMeetingState.InMeeting)
            if (shownOn == drawer) {
                // Home and back to the session screen joins nothing; the tap on Try again does.
                screens[0].pause().stop().restart().start().resume()
                ZoomTestSupport.idle(1000)
                assertTrue(ZoomHelper.stateChannel.value.meetingState is ZoomMeetingState.Idle)
            }
            shown()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            val passcode = shownOn.findViewById<android.widget.EditText>(R.id.zoom_meeting_password)
            ZoomTestSupport.await { passcode.visibility == View.VISIBLE }
            passcode.setText("2468")
            shownOn.findViewById<View>(R.id.zoom_meeting_button_join).performClick()
            ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        }
    }

    /** Back floats the lab's meeting (the small window allowed); it ends there: the window opens the full-screen player, whose Try again joins it. */
    @Test
    fun freeMeetingEndedInSmallWindowJoinsAgain() {
        val drawer = joinLab()
        ShadowSettings.setCanDrawOverlays(true)
        drawer.onBackPressed()
        smallWindow(drawer)
        ZoomTestSupport.idle(40 * 60_000L)
        ZoomTestSupport.await { shadowOf(drawer.application).peekNextStartedActivity() != null }
        val shownOn = Robolectric.buildActivity(FullScreenActivity::class.java, shadowOf(drawer.application).nextStartedActivity).setup().also { screens.add(it) }.get()
        ZoomTestSupport.await { shown()?.getButton(AlertDialog.BUTTON_POSITIVE)?.text == "Try again" }
        shown()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val passcode = shownOn.findViewById<android.widget.EditText>(R.id.zoom_meeting_password)
        ZoomTestSupport.await { passcode.visibility == View.VISIBLE }
        passcode.setText("2468")
        shownOn.findViewById<View>(R.id.zoom_meeting_button_join).performClick()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
    }

    /**
     * From the launcher, the stage session's meeting is recorded and streamed live; in one webinar the user is
     * a panelist (the e-mail of the profile is on its panel), in the other an attendee whom the host may promote.
     */
    @Test
    fun sessionMeetingsTellTheirDisclaimers() {
        for ((title, hour, told) in listOf(Triple("Webinar: robots and the cloud", 19, listOf("panelist")),
                Triple("Webinar: questions from the floor", 20, listOf("attendeePromote")), Triple("Workshop results on stage", 18, listOf("recording", "liveStream")))) {
            val before = DisclaimerHelper.getShown().size
            val drawer = join("Workshops", title, LocalDateTime.of(2026, 12, 15, hour, 10), "Europe/Lisbon")
            ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
            ZoomTestSupport.idle(1000)
            assertEquals(told, DisclaimerHelper.getShown().drop(before))
            leave()
            screens.clear()
            drawer.appStageComponent.liveStreamStore.dispatch(com.brivivel.android.app.data.reductor.meta.LiveStreamActions.clear())
        }
    }

    private val drawerContext: Context get() = RuntimeEnvironment.getApplication()

    /** Taps Join on the session screen of [title] in [schedule], opened from the launcher at [time] in [zone]. */
    private fun join(schedule: String, title: String, time: LocalDateTime, zone: String): BaseNavigationDrawerActivity {
        ZoomTestSupport.useGles3Device()
        PlayerTestSupport.stage()
        val drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity::class.java).setup().also { screens.add(it) }.get()
        drawer.appStageComponent.clock = { time.atZone(ZoneId.of(zone)).toInstant().toEpochMilli() }
        ScheduleTest.openSession(drawer, schedule, title)
        tapJoin(drawer)
        return drawer
    }

    /** Joins the panel's meeting from its session screen, opened from the launcher's schedule. */
    private fun joinPanel(): BaseNavigationDrawerActivity {
        val drawer = join("Schedule", "Panel: robots on the shop floor", LocalDateTime.of(2026, 12, 15, 11, 30), "America/Chicago")
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        ZoomTestSupport.idle()
        return drawer
    }

    /** The small window over other apps, once it shows the meeting's controls. */
    private fun smallWindow(drawer: BaseNavigationDrawerActivity): View {
        AllProductsTest.await { drawer.appStageComponent.floatingWindowPresenter.floatingSession != null }
        assertEquals(drawer.appStageComponent.liveStreamStore.state.liveStream, drawer.appStageComponent.floatingWindowPresenter.floatingSession)
        val wm = Shadow.extract<ShadowWindowManagerImpl>(drawer.application.getSystemService(Context.WINDOW_SERVICE))
        val window = wm.views.last()
        ZoomTestSupport.await { window.findViewById<View>(R.id.zoom_meeting_toolbar).visibility == View.VISIBLE }
        return window
    }

    /**
     * A drawer entry from the session's meeting with the small window allowed: the meeting floats with its
     * video and controls; the host's ask to unmute shows over it; the camera turned on by mistake goes off again; the controls hide after a while
     * and a tap shows them; full screen opens the meeting's full-screen player; Leave leaves the meeting.
     */
    @Test
    fun meetingFloatsInSmallWindow() {
        val drawer = joinPanel()
        ShadowSettings.setCanDrawOverlays(true)
        val menu = drawer.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).menu
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Photos" }.itemId, 0)
        val window = smallWindow(drawer)
        assertEquals("Panel: robots on the shop floor", window.findViewById<android.widget.TextView>(R.id.floating_window_title).text.toString())
        val video = window.findViewById<ViewGroup>(R.id.zoom_player).getChildAt(0) as MobileRTCVideoView
        assertEquals(MobileRTCVideoViewManager.UnitType.ACTIVE, video.videoViewManager.units.single().type)
        // The host asks me to unmute: the window's dialog, over other apps; Unmute turns the microphone on.
        assertTrue(ZoomSDK.getInstance().inMeetingService.hostAsks(false))
        ZoomTestSupport.await { shown()?.let { shadowOf(it).title.toString() } == "Unmute?" }
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, shown()!!.window!!.attributes.type)
        shown()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ZoomTestSupport.awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.audioState == MeetingAudioState.SpeakersAndMic(true, true) }
        val toolbar = window.findViewById<PlayerToolbar>(R.id.zoom_meeting_toolbar)
        for (on in listOf(true, false)) {
            toolbar.menu.performIdentifierAction(R.id.zoom_meeting_control_camera, 0)
            ZoomTestSupport.awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.videoState == MeetingVideoState.Enabled(on) }
        }
        ZoomTestSupport.idle(6000)
        window.findViewById<View>(R.id.zoom_player).performClick()
        window.findViewById<View>(R.id.zoom_meeting_button_fullscreen).performClick()
        val intent = shadowOf(drawer.application).nextStartedActivity
        val fullscreen = Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup().also { screens.add(it) }.get()
        ZoomTestSupport.idle()
        assertTrue(fullscreen.supportFragmentManager.fragments.any { it is ZoomFullscreenPlayerFragment })
        assertEquals(null, drawer.appStageComponent.floatingWindowPresenter.floatingSession)
        // Back floats it again; its Leave leaves the meeting.
        fullscreen.onBackPressed()
        screens.remove(screens.last().also { it.pause().stop().destroy() })
        smallWindow(drawer).findViewById<View>(R.id.zoom_meeting_button_leave).performClick()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.Idle }
        assertEquals(null, drawer.appStageComponent.liveStreamStore.state.liveStream)
    }

    /**
     * The lab's meeting asks its passcode, and Back floats it: the window takes the keyboard while it asks;
     * a wrong one typed in the small window is told not correct, the right one enters.
     */
    @Test
    fun passcodeTypedInSmallWindow() {
        val drawer = join("Workshops", "Workshop: members' lab", LocalDateTime.of(2026, 12, 15, 16, 10), "Europe/Lisbon")
        ZoomTestSupport.await { drawer.findViewById<View>(R.id.zoom_meeting_password).visibility == View.VISIBLE }
        ShadowSettings.setCanDrawOverlays(true)
        drawer.onBackPressed()
        AllProductsTest.await { drawer.currentFragment is ScheduleFragment }
        val window = Shadow.extract<ShadowWindowManagerImpl>(drawer.application.getSystemService(Context.WINDOW_SERVICE)).views.last()
        val passcode = window.findViewById<android.widget.EditText>(R.id.zoom_meeting_password)
        val unfocusable = { (window.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE != 0 }
        for (typed in listOf("1111", "2468")) {
            ZoomTestSupport.await { passcode.visibility == View.VISIBLE && passcode.text.isEmpty() }
            assertTrue(!unfocusable())
            passcode.setText(typed)
            window.findViewById<View>(R.id.zoom_meeting_button_join).performClick()
            if (typed == "1111") {
                ZoomTestSupport.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
                val told = ShadowAlertDialog.getLatestAlertDialog()
                assertEquals(drawer.getString(R.string.zoom_dialog_incorrect_password_message), shadowOf(told).message.toString())
                told.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            }
        }
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        assertTrue(unfocusable())
        assertEquals("2468", ZoomHelper.stateChannel.value.meeting?.password)
        ZoomTestSupport.await { window.findViewById<View>(R.id.zoom_meeting_toolbar).visibility == View.VISIBLE }
    }

    /**
     * The session screen's Full screen, Back by mistake (the meeting goes on on the screen), Full screen
     * again and Home: the meeting floats, though the session screen's player stopped beneath the full-screen one.
     */
    @Test
    fun fullScreenMeetingFloatsOnHome() {
        val drawer = joinPanel()
        ShadowSettings.setCanDrawOverlays(true)
        for (home in listOf(false, true)) {
            fullScreen(drawer)
            val fullscreen = screens.last()
            if (home) fullscreen.pause().stop()
            else {
                fullscreen.get().onBackPressed()
                screens.remove(fullscreen.pause().also { screens[0].restart().start().resume() }.stop().destroy())
                ZoomTestSupport.idle()
                assertEquals(null, drawer.appStageComponent.floatingWindowPresenter.floatingSession)
            }
        }
        smallWindow(drawer)
    }

    /** Back without the small window allowed asks; allowed in the settings and back in the app, the meeting floats. */
    @Test
    fun smallWindowAllowedInSettingsFloatsMeeting() {
        val drawer = joinPanel()
        drawer.onBackPressed()
        AllProductsTest.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(drawer).nextStartedActivity.action)
        screens[0].pause().stop()
        ShadowSettings.setCanDrawOverlays(true)
        screens[0].restart().start().resume()
        smallWindow(drawer)
    }

    /**
     * In the meeting, Leave then Cancel (it goes on); the meeting's notification tapped (small window allowed)
     * opens the session's screen, with the meeting in it, not also floating; Back, then Back in the drawer floats it.
     */
    @Test
    fun meetingNotificationOpensSession() {
        // The SDK keeps the notification of the first event that starts it in a process (here perhaps an earlier
        // test's): as in a new process, this event's start sets it (on a device it can start on).
        ZoomHelper::class.java.getDeclaredField("notificationHelper").apply { isAccessible = true }.set(null, null)
        ZoomTestSupport.useGles3Device()
        runBlocking { AppComponent.get(drawerContext).appStageComponent(drawerContext.getString(R.string.builder_app_id),
                drawerContext.getString(R.string.builder_event_id)).zoomProvider.initialize() }
        val drawer = joinPanel()
        drawer.currentFragment!!.requireView().findViewById<View>(R.id.zoom_meeting_button_leave).performClick()
        AllProductsTest.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ZoomTestSupport.idle()
        assertTrue(ZoomHelper.stateChannel.value.meetingState is ZoomMeetingState.InMeeting)
        val notification = shadowOf(drawer.getSystemService(NotificationManager::class.java)).getNotification(ZoomHelper.NOTIFICATION_ID)
        ShadowSettings.setCanDrawOverlays(true)
        screens[0].pause()
        val opened = Robolectric.buildActivity(FullScreenActivity::class.java, shadowOf(notification.contentIntent).savedIntent)
                .setup().also { screens.add(it) }.get()
        AllProductsTest.await { opened.currentFragment is com.brivivel.android.app.fragments.schedule.SessionFragment && opened.currentFragment!!.view != null }
        screens[0].stop()
        assertEquals("Panel: robots on the shop floor", opened.findViewById<android.widget.TextView>(R.id.session_title).text.toString())
        assertEquals(null, drawer.appStageComponent.floatingWindowPresenter.floatingSession)
        // Back to the drawer's session screen (nothing floats), Back again: it floats.
        opened.onBackPressed()
        screens.remove(screens[1].pause().also { screens[0].restart().start().resume() }.stop().destroy())
        ZoomTestSupport.idle()
        assertEquals(null, drawer.appStageComponent.floatingWindowPresenter.floatingSession)
        drawer.onBackPressed()
        smallWindow(drawer)
    }

    @Test
    fun sessionScreenJoinsItsMeeting() {
        ZoomTestSupport.useGles3Device()
        PlayerTestSupport.stage()
        val drawer = Robolectric.buildActivity(BaseNavigationDrawerActivity::class.java).setup().also { screens.add(it) }.get()
        // Half past eleven in the schedule's zone: the panel (11 to 12) is on.
        drawer.appStageComponent.clock = { LocalDateTime.of(2026, 12, 15, 11, 30).atZone(ZoneId.of("America/Chicago")).toInstant().toEpochMilli() }
        ScheduleTest.openSession(drawer, "Schedule", "Panel: robots on the shop floor")
        val screen = drawer.currentFragment!!.requireView()
        assertEquals("Hall B", screen.findViewById<android.widget.TextView>(R.id.session_location).text.toString())

        // The SDK starts with the server's token; then Join is offered.
        ZoomTestSupport.awaitState { it.initialized }
        val join = screen.findViewById<View>(R.id.zoom_meeting_button_join)
        AllProductsTest.await { join.visibility == View.VISIBLE }
        join.performClick()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        ZoomTestSupport.idle()
        assertEquals("zm-panel", ZoomHelper.stateChannel.value.meeting?.id)
        val live = drawer.appStageComponent.liveStreamStore.state.liveStream as LiveStreamInfo.VirtualSession
        assertEquals("s-panel", live.session.id())
        assertEquals(View.VISIBLE, screen.findViewById<PlayerToolbar>(R.id.zoom_meeting_toolbar).visibility)

        // Without the microphone allowed, the microphone control explains and asks for it; once allowed, it unmutes.
        shadowOf(drawer.application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        screen.findViewById<PlayerToolbar>(R.id.zoom_meeting_toolbar).menu.performIdentifierAction(R.id.zoom_meeting_control_microphone, 0)
        AllProductsTest.await { shadowOf(drawer).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(drawer).nextStartedActivityForResult
        shadowOf(drawer).nextStartedActivity
        val explain = Robolectric.buildActivity(FullScreenActivity::class.java, asked.intent).setup().also { screens.add(it) }.get()
        explain.findViewById<View>(R.id.explain_permissions_allow).performClick()
        shadowOf(drawer.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val request = shadowOf(explain).lastRequestedPermission
        explain.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(drawer).receiveResult(asked.intent, shadowOf(explain).resultCode, null)
        ZoomTestSupport.awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.audioState == MeetingAudioState.SpeakersAndMic(true, true) }

        screen.findViewById<View>(R.id.zoom_meeting_button_fullscreen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(drawer).nextStartedActivity
        val fullscreen = Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup().also { screens.add(it) }.get()
        ZoomTestSupport.idle()
        assertTrue(fullscreen.supportFragmentManager.fragments.any { it is ZoomFullscreenPlayerFragment })
        AllProductsTest.await { fullscreen.findViewById<View>(R.id.zoom_meeting_toolbar).visibility == View.VISIBLE }

        // The end receiver takes the app's own broadcasts only (Android 14); at the session's end
        // (noon) the end is broadcast and the meeting is left.
        val action = drawer.getString(R.string.stream_end_action)
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.filter { it.intentFilter.hasAction(action) }
        assertTrue(receivers.isNotEmpty() && receivers.all { it.flags and Context.RECEIVER_NOT_EXPORTED != 0 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.Idle }
    }
}
