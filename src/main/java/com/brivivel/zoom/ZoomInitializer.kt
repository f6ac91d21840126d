/*
 * Initializes the meeting SDK and reports the outcome to a ZoomStateManager. initialize gets a JWT
 * and checks its preconditions and device support. It then sets up the SDK's application context
 * and app singletons, sets the web domain, registers the auth listener once and asks PTApp to
 * authenticate with the token. Every result code sent to the SdkInitListener ends in
 * onZoomSDKInitialized: zero applies the meeting settings and then fires onInitialized and
 * stateManager.onInitialized, and any other code reports SdkNotInitialized.
 */
package com.brivivel.zoom

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.os.Build
import android.text.TextUtils
import android.util.Log

import app.camera2.AppContext2
import app.sdk.core.config.SdkConfig
import app.sdk.core.config.SdkProvider

import com.belrozo.cmmlib.AppContext
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.PTAppAPI4SDKSinkUI
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.util.PreferenceUtil

import java.lang.ref.SoftReference
import java.util.Locale
import java.util.Objects

import meeting.api.SdkInitListener
import meeting.sdk.util.ThreadUtils
import meeting.sdk.util.text.StringUtils

import us.zoom.androidlib.util.ZMLog
import us.zoom.internal.helper.b_2
import us.zoom.sdk.ZoomSDK

internal class ZoomInitializer(
    private val stateManager: ZoomStateManager,
    private val onInitialized: () -> Unit
) {
    private val zoomSDK: ZoomSDK = ZoomSDK.getInstance()

    /**
     * Runs only after a zero result and before either success callback, so these settings are
     * already applied when listeners hear of success.
     */
    private fun configureZoomSDK() {
        zoomSDK.getMeetingSettingsHelper().apply {
            setCustomizedMeetingUIEnabled(true)
            setAutoConnectVoIPWhenJoinMeeting(true)
            setMuteMyMicrophoneWhenJoinMeeting(true)
        }
    }

    /**
     * The order is settings first, then the constructor's onInitialized lambda, then the state
     * manager.
     */
    private fun onZoomSDKInitialized(errorCode: Int) {
        if (errorCode == 0) {
            configureZoomSDK()
            onInitialized()
            stateManager.onInitialized()
        } else {
            stateManager.onError(ZoomHelperError.SdkNotInitialized)
        }
    }

    /**
     * A null token reports SdkJWTTokenUnavailable and returns. If the SDK already reports
     * isInitialized, the whole block is skipped and neither a result nor an error is raised.
     */
    fun initialize(context: Context, jwtTokenProvider: () -> String?) {
        val jwtToken = jwtTokenProvider() ?: run {
            stateManager.onError(ZoomHelperError.SdkJWTTokenUnavailable)
            return
        }

        zoomSDK.takeIf { !it.isInitialized() }
            ?.let { sdk ->
                val listener: SdkInitListener = object : SdkInitListener {
                    // The second argument is ignored, and every code, including the 99, 2, 1 and 0
                    // sent below, is routed to onZoomSDKInitialized.
                    override fun onZoomSDKInitializeResult(errorCode: Int, i: Int) {
                        onZoomSDKInitialized(errorCode)
                    }

                    override fun onZoomAuthIdentityExpired() {}
                }

                // A null token was reported as an error above, but an empty token throws here
                // instead.
                if (TextUtils.isEmpty(jwtToken)) {
                    throw NullPointerException("appKey cannot be null")
                }
                // This is a precondition: calling from any other thread throws before any SDK
                // state is touched.
                if (!ThreadUtils.Checker.isMainThread()) {
                    throw IllegalThreadStateException("initialize is not called from main thread")
                }
                ZMLog.f("ZoomSDK", "initialize context is $context")
                if (context.applicationContext is Application) {
                    b_2.a().a(context.applicationContext as Application)
                } else {
                    ZMLog.f("ZoomSDK", "initialize context is not application")
                }

                if (!sdk.isInitialized()) {
                    // The SDK needs OpenGL ES 2.0 and an ABI newer than ARMv6.
                    val configurationInfo: ConfigurationInfo =
                        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                            .deviceConfigurationInfo
                    // For example, a device reporting 0x10000 fails here and logs "0x10000", while
                    // 0x20000 or higher goes on to the ABI check.
                    val isDeviceSupported = if (configurationInfo.reqGlEsVersion < 0x20000) {
                        Log.w(
                            "ZoomSDK",
                            "isDeviceSupported, GLES version is too low: " +
                                    String.format(Locale.US, "0x%05x", configurationInfo.reqGlEsVersion)
                        )
                        false
                    } else {
                        val cpuAbi = Build.CPU_ABI
                        // For example, "arm64-v8a" passes, while "armeabi" or "armeabi-v6l" is
                        // rejected.
                        if (cpuAbi != "armeabi" && !cpuAbi.startsWith("armeabi-v6")) {
                            true
                        } else {
                            Log.w("ZoomSDK", "isDeviceSupported, CPU ABI is not supported: $cpuAbi")
                            false
                        }
                    }
                    if (!isDeviceSupported) {
                        // Code 99 is nonzero, so it ends as SdkNotInitialized. The return comes
                        // before any context, domain or auth setup.
                        listener.onZoomSDKInitializeResult(99, 0)
                        return
                    }

                    val applicationContext = context.applicationContext
                    // sdk.c is read back below for AppContext.initialize and for the second
                    // AppContext2 call.
                    sdk.c = applicationContext
                    Objects.requireNonNull(
                        applicationContext,
                        "call getApplicationContext() from the input context returns null"
                    )
                    val tag = AppContext2.TAG
                    // The check-and-create below runs under the class lock, so only one
                    // app singleton is created and started even with concurrent callers.
                    synchronized(AppContext2::class.java) {
                        AppContext2.initialize(applicationContext, false, 0)
                    }
                    AppContext.initialize(sdk.c)
                    SdkConfig.provider = SdkProvider()
                    val sdkContext = sdk.c
                    // The object returned here is started only when isStarted() reports false, so
                    // repeated runs do not start it again.
                    synchronized(AppContext2::class.java) {
                        val created = AppContext2.initialize(sdkContext, false, 0)
                        if (!created.isStarted()) {
                            created.start()
                        }
                    }
                }

                PTApp.getInstance().setPTAppAPI4SDKSink(PTAppAPI4SDKSinkUI.getInstance())
                PTAppAPI4SDKSinkUI.getInstance().addListener(sdk.p)
                // The preference keys come from sdk.g(), sdk.j() and sdk.h(). A missing flag reads
                // as false and missing strings read as null.
                val storedFlag = PreferenceUtil.readBooleanValue(sdk.g(), false)
                val savedJwtToken = PreferenceUtil.readStringValue(sdk.j(), null)
                val savedAppKey = PreferenceUtil.readStringValue(sdk.h(), null)
                // && binds tighter than ||. So a stored flag of true with a saved app key of null
                // makes the third clause false, and the SDK's isInitialized alone then decides
                // between auth and the "initialized twice" path.
                if (!sdk.isInitialized() || !storedFlag ||
                    !StringUtils.isSameString(null, savedAppKey) && !StringUtils.isSameString(jwtToken, savedJwtToken)
                ) {
                    // Only a soft reference is kept, so a result sent later through sdk.i.get() is
                    // dropped if the listener has been cleared.
                    sdk.i = SoftReference(listener)

                    // Strips trailing slashes and makes sure the domain has a scheme.
                    var domain = "zoom.us"
                    while (domain.length != 0) {
                        if (domain.endsWith("/")) {
                            domain = domain.substring(0, domain.length - 1)
                            continue
                        }
                        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
                            domain = "https://$domain"
                        }
                        break
                    }
                    sdk.b = domain.split("://")[1]
                    val config = AppContext("config")
                    val appName = AppContext.APP_NAME_CHAT
                    // The same normalized URL, with its scheme, goes to both config keys and to
                    // PTApp.
                    config.setKeyValue("conf.webserver", domain, appName)
                    config.setKeyValue("conf.webserver.before.cn", domain, appName)
                    PTApp.getInstance().configZoomDomain(domain)
                    StringBuilder("setDomain, set Zoom domain as ").append(sdk.b)

                    if ((TextUtils.isEmpty(null) || TextUtils.isEmpty(null)) && TextUtils.isEmpty(jwtToken)) {
                        StringBuilder("illegal app key and secret or jwtToken. Key: ").append(null as String?)
                            .append(", Secret: ").append(null as String?).append(", jwtToken: ").append(jwtToken)
                        val callback = sdk.i
                        if (callback != null && callback.get() != null) {
                            sdk.i.get()?.onZoomSDKInitializeResult(2, 0)
                        }
                    }
                    // sdk.l is set just after the auth listener is added. Later calls skip the
                    // registration, so the listener is never registered twice.
                    if (!sdk.l) {
                        PTUI.getInstance().addSDKAuthListener(sdk.m)
                        sdk.l = true
                    }
                    // Auth uses only the token, with null key and secret. A true result reports
                    // nothing here, and initialize returns.
                    if (!PTApp.getInstance().sdk_Auth(null, null, jwtToken)) {
                        val callback = sdk.i
                        // If the soft reference was cleared, no code 1 is reported and control
                        // falls through to the return below.
                        if (callback != null && callback.get() != null) {
                            sdk.i.get()?.onZoomSDKInitializeResult(1, 0)
                            return
                        }
                    }
                    return
                }
                Log.w("ZoomSDK", "initialized twice!!!")
                // Code 0 takes the success path: meeting settings are applied, then both success
                // callbacks fire.
                listener.onZoomSDKInitializeResult(0, 0)
            }
    }
}
