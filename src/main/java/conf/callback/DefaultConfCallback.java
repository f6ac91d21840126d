/*
 * Provides the process-wide conference callback of instance type 1. On initialize it connects
 * audio status tracking to the platform: headset broadcasts, phone call state and audio focus. The
 * shared AudioStatusManager must already exist when initialize runs. The device decides which
 * call-state listener is used. On API 28 or newer, a manufacturer mapped to true in
 * DeviceQuirks.smoothBrands gets a RingerCallStateListener, and every other device gets a
 * CallStateListener. Both paths then seed the current call state, register for updates, subscribe
 * the manager to headset changes and request audio focus.
 */
package conf.callback;

import android.os.Build;
import android.telephony.TelephonyManager;

import app.camera2.AppContext2;
import app.conf.audio.AudioStatusManager;
import app.conf.audio.CallStateListener;
import app.conf.audio.RingerCallStateListener;
import app.util.AppUtils;
import app.util2.DeviceQuirks;

import com.belrozo.videobox.conference.jni.ZmConfCallback;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;

public final class DefaultConfCallback extends ZmConfCallback {

    public static DefaultConfCallback instance;

    /**
     * Creates the single instance lazily on the first call. The method is synchronized so that two
     * threads cannot each build one.
     */
    public static synchronized DefaultConfCallback getInstance() {
        if (instance == null) {
            instance = new DefaultConfCallback(1);
        }
        return instance;
    }

    public DefaultConfCallback(int instType) {
        super(instType);
    }

    @Override
    public String getTag() {
        return "ZmConfDefaultCallback";
    }
    
    @Override
    public void initialize() {
        super.initialize();
        // the system's headset broadcasts reach HeadsetUtil from now on
        HeadsetUtil.getInstance().registerReceiver(AppContext2.getAppContext());
        AudioStatusManager audioStatusManager = AudioStatusManager.instance;
        // Throws NullPointerException here if the manager was not created first, after the headset
        // receiver is registered but before any call-state or headset listener is set up.
        Objects.requireNonNull(audioStatusManager);
        boolean apiAtLeast28Condition = AppUtils.AndroidUtils.isApiAtLeast28();
        boolean smoothBrandCondition = false;
        if (apiAtLeast28Condition) {
            HashMap<String, Boolean> map = DeviceQuirks.smoothBrands;
            String manufacturer = Build.MANUFACTURER;
            // Treats a null manufacturer as empty so that trim() cannot throw.
            if (manufacturer == null) {
                manufacturer = "";
            }
            String manufacturerTrimmed = manufacturer.trim();
            String mLowerCase = manufacturerTrimmed.toLowerCase();
            // The lookup ignores case and surrounding spaces, so " Acme " and "ACME" both look up
            // "acme". A brand missing from the map counts as false.
            Boolean bool = DeviceQuirks.smoothBrands.get(mLowerCase);
            smoothBrandCondition = (bool != null ? bool.booleanValue() : false);
        }
        // Takes the CallStateListener path unless both conditions hold. The return at the end of
        // this block keeps the ringer path below from also running.
        if (!apiAtLeast28Condition || !smoothBrandCondition) {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext2.getAppContext().getSystemService("phone");
            if (telephonyManager != null) {
                // State 2 is TelephonyManager.CALL_STATE_OFFHOOK, so the manager starts with a
                // call marked active only while a call is in progress, not while one is ringing.
                boolean inCall = telephonyManager.getCallState() == 2;
                audioStatusManager.phoneCallActive = inCall;

                CallStateListener phoneStateListener = new CallStateListener(audioStatusManager);
                audioStatusManager.phoneStateListener = phoneStateListener;

                try {
                    // 32 | 64 combines LISTEN_CALL_STATE and LISTEN_DATA_CONNECTION_STATE. A
                    // failure here is only logged, and headset registration and audio focus still
                    // follow.
                    telephonyManager.listen(phoneStateListener, 32 | 64);
                } catch (Exception e) {
                    ZMLog.error("ZmAudioStatusMgr", e, null);
                }
            }
            HeadsetUtil headsetUtil = HeadsetUtil.getInstance();
            headsetUtil.headsetListeners.add(audioStatusManager);
            audioStatusManager.requestAudioFocus();
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) AppContext2.getAppContext().getSystemService("phone");
        if (telephonyManager != null) {
            boolean inCall = telephonyManager.getCallState() == 2;
            audioStatusManager.phoneCallActive = inCall;

            // Same steps as the branch above, but with RingerCallStateListener.
            RingerCallStateListener ringerCallStateListener = new RingerCallStateListener(audioStatusManager);
            audioStatusManager.phoneStateListener = ringerCallStateListener;

            try {
                telephonyManager.listen(ringerCallStateListener, 32 | 64);
            } catch (Exception e) {
                ZMLog.error("ZmAudioStatusMgr", e, null);
            }
        }

        HeadsetUtil headsetUtil = HeadsetUtil.getInstance();
        headsetUtil.headsetListeners.add(audioStatusManager);
        audioStatusManager.requestAudioFocus();
    }
}
