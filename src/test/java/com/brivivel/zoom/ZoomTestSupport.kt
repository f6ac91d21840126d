package com.brivivel.zoom

import android.app.ActivityManager
import android.app.Notification
import android.content.pm.ConfigurationInfo
import android.content.Context
import android.os.Looper
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.sdk.CustomizedNotificationData
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK
import java.time.Duration

/** Test plumbing: the app's start of the SDK and a way to let the main thread run. */
object ZoomTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** A signed-looking server token that expires [validForSeconds] from now. */
    fun token(validForSeconds: Long): String {
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), flags)
        val exp = System.currentTimeMillis() / 1000 + validForSeconds
        return part("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + part("{\"exp\":$exp}") + "." + part("signature")
    }

    val notifications = object : ZoomNotificationHelper.Provider {
        override fun notificationData() = CustomizedNotificationData().apply { a = R.string.zoom_notification_title }
        override fun notification(state: ZoomState): Notification? = null
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lets the main thread run, its clock in step with real time, until [condition] holds; status
     * updates also pass through a background thread (the notification), which must keep pace as on
     * a device. Fails after twenty seconds (a busy machine is slow).
     */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        idle()
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time; state ${ZoomHelper.stateChannel.value}, error ${ZoomHelper.errorsChannel.value}, SDK ${ZoomSDK.getInstance().meetingService?.meetingStatus}")
            Thread.sleep(10)
            idle(10)
        }
    }

    fun awaitState(condition: (ZoomState) -> Boolean) = await { condition(ZoomHelper.stateChannel.value) }

    /** The device has OpenGL ES 3.0, as the SDK needs 2.0 or later. */
    fun useGles3Device() {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
    }

    fun startSdk() {
        useGles3Device()
        ZoomHelper.initialize(context, notifications) { token(3600) }
        idle()
    }

    /** Joins [url] as the events app does and waits until the SDK has answered. */
    fun join(url: String, password: String? = null, id: String = url): ZoomMeeting {
        val meeting = ZoomMeeting(id, url, ZoomMeetingSettings(allowLeaveBreakout = true), "Ann Lee", "ann@example.org", password)
        ZoomHelper.join(meeting)
        awaitState { it.meetingState is ZoomMeetingState.InMeeting || ZoomHelper.errorsChannel.value != ZoomHelperError.None }
        return meeting
    }

    /** Leaves and waits until the SDK too is idle: a leave still pending when a test ends is lost. */
    fun leave() {
        ZoomHelper.leaveMeeting()
        await {
            ZoomHelper.stateChannel.value.meetingState is ZoomMeetingState.Idle &&
                ZoomSDK.getInstance().meetingService.let { it == null || it.meetingStatus == MeetingStatus.MEETING_STATUS_IDLE }
        }
    }

    val inMeeting: ZoomMeetingState.InMeeting
        get() = ZoomHelper.stateChannel.value.meetingState as ZoomMeetingState.InMeeting
}
