package com.brivivel.android.app.fragments.schedule.stream

import android.view.View
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.BaseNavigationDrawerActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.guide.AllProductsTest
import com.brivivel.android.app.fragments.schedule.SessionFragment
import com.brivivel.player.StreamInfo
import com.brivivel.player.StreamPlayerHelper
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * EV-10 (inline): a session whose stream is on the events' host, opened from the launcher while it
 * is on, plays its live stream in the session screen's inline player and becomes the live session.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStreamTest {
    private var drawer: ActivityController<BaseNavigationDrawerActivity>? = null

    @After
    fun stop() {
        drawer?.pause()?.stop()?.destroy()
        StreamPlayerHelper.stop()
    }

    @Test
    fun liveSessionPlaysInline() {
        val activity = Robolectric.buildActivity(BaseNavigationDrawerActivity::class.java).setup().also { drawer = it }.get()
        // Half past nine in the schedule's zone: the keynote (9 to 10) is on.
        activity.appStageComponent.clock = {
            LocalDateTime.of(2026, 12, 15, 9, 30).atZone(ZoneId.of("America/Chicago")).toInstant().toEpochMilli()
        }
        val nav = activity.findViewById<NavigationView>(R.id.navigation_view)
        AllProductsTest.await { nav.menu.size() > 0 }
        val entry = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.title.toString() == "Opening keynote" }
        nav.menu.performIdentifierAction(entry.itemId, 0)
        AllProductsTest.await { activity.currentFragment is SessionFragment && activity.currentFragment?.view != null }

        AllProductsTest.await { StreamPlayerHelper.stateChannel.value.streamInfo != null }
        assertEquals(StreamInfo("s-keynote", "https://example.com/live/keynote.m3u8", true),
                StreamPlayerHelper.stateChannel.value.streamInfo)
        val screen = activity.currentFragment!!.requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.stream_label_live).visibility)
        val live = activity.appStageComponent.liveStreamStore.state
        assertEquals("s-keynote", (live.liveStream as LiveStreamInfo.VirtualSession).session.id())
        assertEquals(PlayerType.INLINE, live.playerType)
    }
}
