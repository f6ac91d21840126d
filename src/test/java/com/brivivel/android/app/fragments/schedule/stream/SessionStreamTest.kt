package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.guide.AllProductsTest
import com.brivivel.android.app.fragments.schedule.SessionFragment
import com.brivivel.player.StreamInfo
import com.brivivel.player.StreamPlayerHelper
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * EV-10 / EV-11 (inline): a session opened from the launcher while it is on becomes the live
 * session and plays in the session screen's inline player: a stream on the events' host plays its
 * live stream, a web video loads its host's player page and is told to play.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStreamTest {
    private var drawer: ActivityController<BaseNavigationDrawerActivity>? = null

    @After
    fun stop() {
        drawer?.pause()?.stop()?.destroy()
        StreamPlayerHelper.stop()
    }

    /** Opens the drawer's entry [title] at [time] in [zone]; the session screen is shown. */
    private fun openSession(title: String, time: LocalDateTime, zone: String): BaseNavigationDrawerActivity {
        val activity = Robolectric.buildActivity(BaseNavigationDrawerActivity::class.java).setup().also { drawer = it }.get()
        activity.appStageComponent.clock = { time.atZone(ZoneId.of(zone)).toInstant().toEpochMilli() }
        val nav = activity.findViewById<NavigationView>(R.id.navigation_view)
        AllProductsTest.await { nav.menu.size() > 0 }
        val entry = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.title.toString() == title }
        nav.menu.performIdentifierAction(entry.itemId, 0)
        AllProductsTest.await { activity.currentFragment is SessionFragment && activity.currentFragment?.view != null }
        return activity
    }

    @Test
    fun liveSessionPlaysInline() {
        // Half past nine in the schedule's zone: the keynote (9 to 10) is on.
        val activity = openSession("Opening keynote", LocalDateTime.of(2026, 12, 15, 9, 30), "America/Chicago")

        AllProductsTest.await { StreamPlayerHelper.stateChannel.value.streamInfo != null }
        assertEquals(StreamInfo("s-keynote", "https://example.com/live/keynote.m3u8", true),
                StreamPlayerHelper.stateChannel.value.streamInfo)
        val screen = activity.currentFragment!!.requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.stream_label_live).visibility)
        val live = activity.appStageComponent.liveStreamStore.state
        assertEquals("s-keynote", (live.liveStream as LiveStreamInfo.VirtualSession).session.id())
        assertEquals(PlayerType.INLINE, live.playerType)
    }

    @Test
    fun webSessionLoadsItsPlayerPage() {
        val activity = openSession("Workshop: soft grippers", LocalDateTime.of(2026, 12, 15, 14, 10), "Europe/Lisbon")
        val webView = activity.currentFragment!!.requireView().findViewById<WebView>(R.id.web_view_player)
        AllProductsTest.await { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("grip42XYZab"))
        val live = activity.appStageComponent.liveStreamStore.state.liveStream as LiveStreamInfo.VirtualSession
        assertEquals("s-grippers", live.session.id())
        assertEquals(View.VISIBLE, webView.visibility)
        WebPlayerHelper.leave()
    }
}
