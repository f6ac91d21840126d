/*
 * Calls ZoomHelper.initialize three times with different token suppliers and reads the shared
 * errors channel after each. A missing token gives SdkJWTTokenUnavailable, a token expired sixty
 * seconds ago gives SdkNotInitialized, and an hour-long token starts the SDK with the customized
 * meeting UI on.
 */
package com.brivivel.zoom


import com.brivivel.zoom.ZoomTestSupport.idle
import com.brivivel.zoom.ZoomTestSupport.token
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.sdk.ZoomSDK

/** The SDK starts with the events server's token. */
@RunWith(RobolectricTestRunner::class)
class ZoomInitializerTest {
    @Test
    fun startsWithAFreshTokenAndRefusesAnExpiredOne() {
        // Uninitializes so the first call meets a stopped SDK.
        ZoomSDK.getInstance().uninitialize()
        val context = ZoomTestSupport.context
        ZoomTestSupport.useGles3Device()

        ZoomHelper.initialize(context, ZoomTestSupport.notifications) { null }
        idle()
        assertEquals(ZoomHelperError.SdkJWTTokenUnavailable, ZoomHelper.errorsChannel.value)

        ZoomHelper.initialize(context, ZoomTestSupport.notifications) { token(-60) }
        idle()
        assertEquals(ZoomHelperError.SdkNotInitialized, ZoomHelper.errorsChannel.value)

        // Cleared before the last try, so None read afterwards comes from that try.
        ZoomHelper.clearError()
        ZoomHelper.initialize(context, ZoomTestSupport.notifications) { token(3600) }
        idle()
        assertEquals(ZoomHelperError.None, ZoomHelper.errorsChannel.value)
        assertTrue(ZoomHelper.stateChannel.value.initialized)
        assertTrue(ZoomSDK.getInstance().meetingSettingsHelper.isCustomizedMeetingUIEnabled)
    }
}
