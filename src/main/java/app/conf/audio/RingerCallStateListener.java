/*
 * Like CallStateListener, but it also mutes the ringer during an incoming call. Ringing switches a
 * normal ringer to vibrate and sets ringerModified, unless a wired headset is plugged in. Idle and
 * off-hook first restore the ringer through revertRingerMode, then pass the state to
 * AudioStatusManager's call handlers. Unlike CallStateListener, ringing here does not mark a call
 * active, and off-hook has no Do Not Disturb check.
 */
package app.conf.audio;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.camera2.AppContext2;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;

public final class RingerCallStateListener extends PhoneStateListener {
    public final AudioStatusManager audioStatusManager;

    public RingerCallStateListener(final AudioStatusManager audioStatusManager_) {
        super();
        this.audioStatusManager = audioStatusManager_;
    }

    @Override
    public void onCallStateChanged(final int state, final String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);

        if (state == TelephonyManager.CALL_STATE_IDLE) {
            // The ringer is restored before the call state ends, so the mode is back to normal
            // before routing resumes.
            AudioStatusManager.revertRingerMode(audioStatusManager);
            AudioStatusManager.handlePhoneCallIdle(audioStatusManager);
        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
            // Switch the ringer to vibrate while ringing, unless a wired headset is plugged in
            if (!HeadsetUtil.getInstance().isWiredHeadsetOn) {
                try {
                    final Context ctx = AppContext2.getContext();
                    AudioManager am = null;
                    if (ctx != null) {
                        am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                    }
                    // Only a normal ringer is changed, so silent or vibrate set by the user stays
                    // as it is, and ringerModified stays false for it.
                    if (am != null && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        audioStatusManager.ringerModified = true;
                        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        ZMLog.f("ZmAudioStatusMgr", "Set ringer mode to: " + AudioManager.RINGER_MODE_VIBRATE);
                    }
                } catch (Exception e) {
                    ZMLog.a("ZmAudioStatusMgr", e.toString());
                }
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Answering a call also restores the ringer. The call is then marked active so meeting
            // routing stays paused.
            AudioStatusManager.revertRingerMode(audioStatusManager);
            AudioStatusManager.handlePhoneCallOffHook(audioStatusManager);
        }
    }

    @Override
    public void onDataConnectionStateChanged(final int state, final int networkType) {

    }
}
