/*
 * Turns phone call states into AudioStatusManager's call handling, so meeting audio routing pauses
 * during a call. An idle state ends the call. Ringing and off-hook both mark it active, except
 * that off-hook is ignored while Do Not Disturb filters interruptions. The data-connection
 * callback does nothing.
 */
package app.conf.audio;

import android.app.NotificationManager;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.camera2.AppContext2;

import app.util.AppUtils.AndroidUtils;

public final class CallStateListener extends PhoneStateListener {
    public final AudioStatusManager audioStatusManager;

    public CallStateListener(final AudioStatusManager audioStatusManager_) {
        super();
        this.audioStatusManager = audioStatusManager_;
    }

    @Override
    public void onCallStateChanged(final int state, final String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);

        if (state == TelephonyManager.CALL_STATE_IDLE) {
            AudioStatusManager.handlePhoneCallIdle(audioStatusManager);
        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
            // Ringing already counts as an active call, before the call is answered.
            AudioStatusManager.handlePhoneCallOffHook(audioStatusManager);
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // On API 23 and newer, any interruption filter other than INTERRUPTION_FILTER_ALL
            // counts as Do Not Disturb. Example: with priority-only mode on, an answered call does
            // not set phoneCallActive.
            boolean isDNDMode = false;
            Context ctx = AppContext2.getContext();
            if (ctx != null && AndroidUtils.isApiAtLeast23()) {
                NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null &&
                        nm.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL) {
                    isDNDMode = true;
                }
            }
            if (!isDNDMode) {
                AudioStatusManager.handlePhoneCallOffHook(audioStatusManager);
            }
        }
    }

    @Override
    public void onDataConnectionStateChanged(final int state, final int networkType) {

    }
}
