/*
 * Joins a meeting, turns mic and camera on, then sends an activity to the background and back,
 * checking the SDK's own record of the local user through ConfMgr. Each step waits with
 * ZoomTestSupport.await, which polls for up to twenty seconds. The start-up provider must be set
 * up first so that the process lifecycle exists to report the background.
 */
package com.brivivel.zoom

import android.app.Activity
import androidx.startup.InitializationProvider
import com.belrozo.videobox.confapp.ConfMgr
import com.brivivel.zoom.ZoomTestSupport.await
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Microphone and camera pause while the app is in the background and come back after. */
@RunWith(RobolectricTestRunner::class)
class AppStateWatcherTest {
    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun pausesMicAndCameraInTheBackground() {
        // The process starts the manifest's start-up provider, which starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brivivel.android.app.androidx-startup")
        // Starting this activity puts the process in the foreground; pause and stop later take it
        // out.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        ZoomTestSupport.startSdk()
        ZoomTestSupport.join("https://meet.example.org/j/81234567898?pwd=abc&uname=Ann")
        val controller = ZoomHelper.meetingController!!
        controller.setMicrophone(true)
        controller.setVideo(true)
        // Looked up on each poll rather than once.
        val me = { ConfMgr.getInstance().myself }
        await { !me().audioStatusObj.isMuted && me().videoStatusObj.isSending }

        // Stopping the only activity sends the app to the background: mic muted and video not
        // sending is expected.
        screen.pause().stop()
        await { me().audioStatusObj.isMuted && !me().videoStatusObj.isSending }

        // Back in the foreground both return without any call on the controller.
        screen.start().resume()
        await { !me().audioStatusObj.isMuted && me().videoStatusObj.isSending }
        assertFalse(me().audioStatusObj.isMuted)
        assertTrue(me().videoStatusObj.isSending)
    }
}
