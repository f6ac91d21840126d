package com.brivivel.zoom

import android.app.Application
import app.chat.input.ChatInputDialog
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.confapp.ConfMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.sdk.ZoomSDK

/**
 * EV-08: the meeting's chat opens in the SDK's own screen, the meeting client's chat: it shows what
 * was said through the SDK, and what is sent there is the SDK meeting's chat too.
 */
@RunWith(RobolectricTestRunner::class)
class ZoomNativeComponentsTest {
    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun opensTheMeetingChat() {
        ZoomTestSupport.startSdk()
        ZoomTestSupport.join("https://meet.example.org/j/81234567895?pwd=abc&uname=Ann")
        ZoomSDK.getInstance().inMeetingService.inMeetingChatController.sendChatToGroup("Hello all")
        val app = ZoomTestSupport.context as Application

        ZoomHelper.nativeComponents.openChat(app)
        val host = Robolectric.buildActivity(ZoomActionActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
        assertTrue(host.isFinishing)
        val screen = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val chat = screen.contentFragment as ChatInputDialog

        assertEquals(1, chat.chatListView.count)
        chat.send("Hi Ann")
        assertEquals(listOf("Hello all", "Hi Ann"), ConfMgr.getInstance().chatMessages.map { it.content })
        assertEquals(2, chat.chatListView.count)
    }
}
