package com.brivivel.zoom

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivivel.zoom.ZoomTestSupport.await
import com.brivivel.zoom.ZoomTestSupport.inMeeting
import com.brivivel.zoom.view.ZoomMainVideoView
import com.brivivel.zoom.view.ZoomUserView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.sdk.MobileRTCVideoView
import us.zoom.sdk.MobileRTCVideoViewManager.UnitType

/** EV-09 and EV-01: the meeting's video in the app's own views. */
@RunWith(RobolectricTestRunner::class)
class ZoomUserViewTest {
    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun userTileShowsNameVideoAndMuteBadge() {
        ZoomTestSupport.startSdk()
        ZoomTestSupport.join("https://meet.example.org/j/81234567896?pwd=abc&uname=Ann")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tile = ZoomUserView(activity)
        activity.setContentView(tile)
        val me = inMeeting.currentUserId

        tile.showUser(me)
        val label = tile.findViewById<TextView>(R.id.user_name)
        await { label.visibility == View.VISIBLE }
        assertEquals("Ann", label.text.toString())
        assertNotNull(label.compoundDrawablesRelative[0])
        val unit = tile.findViewById<MobileRTCVideoView>(R.id.user_video).videoViewManager.units.single()
        assertEquals(UnitType.ATTENDEE to me, unit.type to unit.userId)

        ZoomHelper.meetingController!!.setMicrophone(true)
        await { label.compoundDrawablesRelative[0] == null }
    }

    @Test
    fun mainVideoShowsTheActiveSpeaker() {
        ZoomTestSupport.startSdk()
        ZoomTestSupport.join("https://meet.example.org/j/81234567897?pwd=abc&uname=Ann")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val player = ZoomMainVideoView(activity)
        activity.setContentView(player)

        // Nobody shares, so the inline player shows the active video.
        assertEquals(null, inMeeting.sharingUserId)
        player.showActive()
        val unit = (player.getChildAt(0) as MobileRTCVideoView).videoViewManager.units.single()
        assertEquals(UnitType.ACTIVE to inMeeting.activeUserId, unit.type to unit.userId)
    }
}
