package com.brivivel.zoom

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.sdk.ZoomUIService

/** EV-08: the meeting's chat opens in the SDK's own screen. */
@RunWith(RobolectricTestRunner::class)
class ZoomNativeComponentsTest {
    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun opensTheMeetingChat() {
        ZoomTestSupport.startSdk()
        ZoomTestSupport.join("https://meet.example.org/j/81234567895?pwd=abc&uname=Ann")
        val app = ZoomTestSupport.context as Application

        ZoomHelper.nativeComponents.openChat(app)
        val host = Robolectric.buildActivity(ZoomActionActivity::class.java, shadowOf(app).nextStartedActivity).create().get()

        assertEquals(ZoomUIService.ACTION_SHOW_CHAT, shadowOf(host).nextStartedActivity.action)
        assertTrue(host.isFinishing)
    }
}
