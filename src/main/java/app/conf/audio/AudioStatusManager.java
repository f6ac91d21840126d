/*
 * Tracks phone calls, audio focus, Bluetooth and wired headsets and the loudspeaker for the
 * meeting's audio session, and pushes the resulting routing into AudioSessionMgr. Call-state
 * listeners set phoneCallActive, which stops loudspeaker changes and headset handling while a call
 * runs. Focus changes reach handleAudioFocus, which on a Bluetooth headset stops playout and
 * mutes, or resumes and re-routes one second later. updateLoudSpeaker picks the speaker, earpiece
 * or Bluetooth route and always ends in updateAudioSource. That method turns the device state into
 * audioSourceType and loudSpeakerType and broadcasts the source when it changes. State lives in
 * one eagerly created instance, and handler posts run on the thread that built it.
 */
package app.conf.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.camera2.AppContext2;
import conf.contextgroup.ContextGroupSessionMgr;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;
import app.conf.intent.MeetingUtils;
import app.camera.control.AudioSourceTracker;

import app.util2.DeviceUtils;
import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;

public final class AudioStatusManager implements HeadsetUtil.IHeadsetConnectionListener {

    public Handler handler;
    public PhoneStateListener phoneStateListener;
    /**
     * Input route worked out by updateAudioSource: 0 when the loudspeaker is on or VoIP owns the
     * device, 1 earpiece, 2 wired headset, 3 Bluetooth.
     */
    public int audioSourceType;
    /**
     * Output kind worked out by updateAudioSource: -1 for VoIP or no route, 0 for a headset or a
     * non-speaker route, 1 the phone speaker, 2 speaker with a wired headset plugged in.
     */
    public int loudSpeakerType;
    /**
     * True from a ringing or off-hook call until the idle state. While set, updateLoudSpeaker
     * changes no routing and onHeadsetStatusChanged returns at once.
     */
    public boolean phoneCallActive;
    public boolean confWasConnected;
    public boolean headsetPending;
    public boolean audioStartPending;
    /**
     * Set only when the ringer was switched from normal to vibrate for an incoming call, so
     * revertRingerMode restores only a mode this class changed.
     */
    public boolean ringerModified;
    public boolean audioMuted;
    public boolean trackingPending;
    public boolean trackingActive;
    public AudioFocusHelper focusHelper;
    /**
     * Compared with 3 in updateLoudSpeaker. At -1 or 3, a wired headset does not keep Bluetooth
     * from starting.
     */
    public int preferAudioType;
    /** Whether meeting audio runs over VoIP now (the voice engine's device state is 3). */
    public boolean isVoipConnected;
    public static AudioStatusManager instance = new AudioStatusManager();

    public AudioStatusManager() {
        this.phoneCallActive = false;
        this.confWasConnected = false;
        this.headsetPending = false;
        this.audioStartPending = false;
        this.ringerModified = false;
        this.audioMuted = false;
        this.preferAudioType = -1;
        this.audioSourceType = 0;
        this.loudSpeakerType = 0;
        this.handler = new Handler();
        this.trackingPending = false;
        this.trackingActive = false;
    }

    /**
     * Ends the call state so routing and headset events are handled again; the connection check's
     * result is not used.
     */
    public static void handlePhoneCallIdle(final AudioStatusManager audioStatusManager) {
        ZMLog.f("ZmAudioStatusMgr", "onPhoneCallIdle");
        audioStatusManager.phoneCallActive = false;
        if (audioStatusManager.confWasConnected) {
            ConfMgr.getInstance().isConfConnected();
        }
    }

    /**
     * Marks a call in progress, which freezes loudspeaker and headset handling until
     * handlePhoneCallIdle.
     */
    public static void handlePhoneCallOffHook(final AudioStatusManager audioStatusManager) {
        ZMLog.f("ZmAudioStatusMgr", "onPhoneCallOffHook");
        audioStatusManager.phoneCallActive = true;
        ConfMgr.getInstance().isConfConnected();
    }

    public boolean checkConfConnection() {
        ConfMgr.getInstance().isConfConnected();
        return false;
    }

    /**
     * Unregisters by listening for LISTEN_NONE. It returns quietly with no listener or no
     * telephony service, and exceptions are only logged.
     */
    public void stopPhoneStateListening() {
        if (this.phoneStateListener == null) {
            return;
        }
        final TelephonyManager telephonyManager = (TelephonyManager) AppContext2.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                ZMLog.b("ZmAudioStatusMgr", e, null);
            }
        }
    }

    /**
     * The first call builds the focus helper and requests focus once. Later calls request again
     * only while focusGranted is false. Because the helper starts with focusGranted true, a failed
     * first request is not retried until a focus-loss callback clears the flag.
     */
    public void requestAudioFocus() {
        if (this.focusHelper == null) {
            this.focusHelper = new AudioFocusHelper(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(final int focusChange) {
                    ZMLog.f("ZmAudioStatusMgr", "onAudioFocusChange: " + focusChange);
                    // Every loss kind, including a short duck, is treated as a full loss. Every
                    // gain kind is treated as a full gain, and other codes are ignored.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ||
                            focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        handleAudioFocus(false);
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN ||
                            focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT ||
                            focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK ||
                            focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
                        handleAudioFocus(true);
                    }
                }
            });
            final boolean focusRequested = this.focusHelper.requestFocus();
            if (focusRequested) {
                this.handleAudioFocus(true);
            }
        }
        if (!this.focusHelper.focusGranted && this.focusHelper.requestFocus()) {
            this.handleAudioFocus(true);
        }
    }

    /**
     * focusGranted is always recorded, even when the rest is skipped, because updateLoudSpeaker
     * needs it to decide whether to start the Bluetooth headset.
     */
    public void handleAudioFocus(final boolean focusGranted) {
        ZMLog.f("ZmAudioStatusMgr", "handleAudioFocus: audioType = " + MeetingUtils.getMyAudioType() +
                ", btOn = " + HeadsetUtil.getInstance().isBluetoothHeadsetOn + ", gain = " + focusGranted);
        if (this.focusHelper != null) {
            this.focusHelper.focusGranted = focusGranted;
        }
        // The rest only applies when my audio type is 0 and HeadsetUtil.getInstance().isBluetoothHeadsetOn is set, and never in
        // A2DP mode.
        if (MeetingUtils.getMyAudioType() != 0) {
            return;
        }
        if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn) {
            return;
        }
        final AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }
        if (audioObj.ismIsUseA2dpMode()) {
            return;
        }
        // On gain, SCO gets a fresh start: the disconnect counter is reset, SCO is allowed again
        // and playout restarts. Audio sending resumes only if a loss had muted it.
        if (focusGranted) {
            audioObj.resetScoUnexpectedDisconnectTimes();
            VoiceEngineCompat.blacklistBluetoothSco(false);
            audioObj.startPlayout();
            if (this.audioStartPending) {
                audioObj.startAudio();
                this.audioStartPending = false;
            }
            if (AppContext2.getContext() != null) {
                AudioManager audioManager = (AudioManager) AppContext2.getContext().getSystemService(Context.AUDIO_SERVICE);
                // If SCO did not come back with focus, the Bluetooth headset route is stopped so
                // the delayed updateLoudSpeaker can choose again.
                if (!audioManager.isBluetoothScoOn()) {
                    audioObj.stopBluetoothHeadset();
                }
            }

            // Re-routes one second after the gain, once the Bluetooth state above has had time to
            // change.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLoudSpeaker();
                }
            }, 1000L);
        } else {
            audioObj.stopPlayout();
            final CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                return;
            }
            final ConfAppProtos.CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
            if (audioStatusObj == null) {
                return;
            }
            // Only an unmuted audio type 0 is muted here, and audioStartPending is set so the next
            // gain calls startAudio. A user who was already muted stays muted without being
            // resumed later.
            if (audioStatusObj.getAudiotype() == 0L && !audioStatusObj.getIsMuted()) {
                MeetingUtils.muteAudioSession(audioObj);
                this.audioStartPending = true;
            }
        }
    }

    /**
     * Example: no VoIP, telephony present, loudspeaker off, a wired headset and no Bluetooth gives
     * source 2 and loudSpeakerType 0. The same setup with the loudspeaker on gives source 0 and
     * loudSpeakerType 2.
     */
    public void updateAudioSource() {
        final AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }
        final boolean voipEnabled = VoiceEngineCompat.getAudioDeviceState() == 3;
        this.isVoipConnected = voipEnabled;
        final boolean hasTelephony = DeviceUtils.hasTelephony(AppContext2.getContext());
        final HeadsetUtil headsetUtil = HeadsetUtil.getInstance();
        final boolean headsetPlugged = headsetUtil.isBluetoothHeadsetOn || headsetUtil.isWiredHeadsetOn;
        final int oldValue = this.audioSourceType;
        // VoIP owning the device, or a phone with no telephony and no headset, always yields
        // source 0 with loudSpeakerType -1, whatever the speaker setting.
        if (voipEnabled || (!hasTelephony && !headsetPlugged)) {
            this.audioSourceType = 0;
            this.loudSpeakerType = -1;
        } else if (!audioObj.getLoudSpeakerStatus() ||
                (headsetUtil.isBluetoothScoOn && VoiceEngineCompat.isBluetoothScoSupported())) {
            // A supported SCO link wins even with the loudspeaker on, because the outer condition
            // lets it in.
            if (headsetUtil.isBluetoothScoOn && VoiceEngineCompat.isBluetoothScoSupported()) {
                this.audioSourceType = 3;
            } else if (headsetUtil.isBluetoothHeadsetOn &&
                    (audioObj.ismIsUseA2dpMode() ||
                            audioObj.isStarttingSco())) {
                // A Bluetooth headset counts as source 3 while SCO is still starting or audio uses
                // A2DP.
                this.audioSourceType = 3;
            } else if (HeadsetUtil.getInstance().isWiredHeadsetOn) {
                this.audioSourceType = 2;
            } else {
                this.audioSourceType = 1;
            }
            this.loudSpeakerType = 0;
        } else {
            // The loudspeaker is on here, so the input stays 0 and only the output kind depends on
            // which headset is present.
            this.audioSourceType = 0;
            if (headsetUtil.isBluetoothHeadsetOn) {
                this.loudSpeakerType = 0;
            } else if (HeadsetUtil.getInstance().isWiredHeadsetOn) {
                this.loudSpeakerType = 2;
            } else {
                this.loudSpeakerType = 1;
            }
        }
        final int newValue = this.audioSourceType;
        // The source change is sent to the context-group sessions only when the value differs. The
        // tracker below gets the value on every call.
        if (oldValue != newValue) {
            final ConfNativeMsgType msgType = ConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED;
            final ContextGroupSessionMgr contextGroupSessionMgr = ContextGroupSessionMgr.instance;
            final ConfNativeMsg<Integer> msg = new ConfNativeMsg<Integer>(msgType, Integer.valueOf(newValue));
            contextGroupSessionMgr.onConfNativeMsg(msg);
        }
        AudioSourceTracker.getInstance().setAudioSourceType(this.audioSourceType);
    }

    /**
     * Switches back to normal ringing only if this class changed it and the mode is still vibrate.
     * If the user picked another mode, ringerModified stays true. Exceptions are logged and the
     * flag is left as it is.
     */
    public static void revertRingerMode(final AudioStatusManager audioStatusManager) {
        if (audioStatusManager.ringerModified) {
            try {
                final Context ctx = AppContext2.getContext();
                AudioManager am = null;
                if (ctx != null) {
                    am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                }
                if (am != null && am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    ZMLog.f("ZmAudioStatusMgr", "Revert ringer mode to: " + AudioManager.RINGER_MODE_NORMAL);
                    audioStatusManager.ringerModified = false;
                }
            } catch (Exception e) {
                ZMLog.a("ZmAudioStatusMgr", e.toString());
            }
        }
    }

    /**
     * Routing is skipped while a call is active or no audio session exists, but updateAudioSource
     * still runs at the end in both cases.
     */
    public void updateLoudSpeaker() {
        final AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj != null && !this.phoneCallActive) {
            // A preferred loudspeaker status of 1 forces the speaker on and drops Bluetooth,
            // whatever headsets are attached.
            if (audioObj.getPreferedLoudSpeakerStatus() == 1) {
                audioObj.stopBluetoothHeadset();
                audioObj.setLoudSpeakerStatus(true);
            } else {

                ZMLog.f("ZmAudioStatusMgr", "isBluetoothHeadsetOn: " + HeadsetUtil.getInstance().isBluetoothHeadsetOn +
                        ", ismIsUseA2dpMode: " + audioObj.ismIsUseA2dpMode() +
                        ", mPreferAudioType: " + this.preferAudioType);

                // Bluetooth is not used when no Bluetooth headset is on, when A2DP mode is used,
                // or when a wired headset is on and preferAudioType is neither -1 nor 3. Then a
                // preference of 0 means earpiece, and otherwise the speaker is on only with no
                // headset and a connected meeting.
                if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn || audioObj.ismIsUseA2dpMode() || (
                        this.preferAudioType != 3 && this.preferAudioType != -1 &&
                                HeadsetUtil.getInstance().isWiredHeadsetOn)) {
                    audioObj.stopBluetoothHeadset();
                    if (audioObj.getPreferedLoudSpeakerStatus() == 0) {
                        audioObj.setLoudSpeakerStatus(false);
                    } else {
                        audioObj.setLoudSpeakerStatus(!(HeadsetUtil.getInstance().isBluetoothHeadsetOn ||
                                HeadsetUtil.getInstance().isWiredHeadsetOn ||
                                !ConfMgr.getInstance().isConfConnected()));
                    }
                } else if (this.focusHelper != null && this.focusHelper.focusGranted) {
                    // Bluetooth starts only while this process holds audio focus. Without focus,
                    // the next branch routes as if Bluetooth were unavailable.
                    audioObj.startBluetoothHeadset();
                } else {
                    audioObj.stopBluetoothHeadset();
                    if (audioObj.getPreferedLoudSpeakerStatus() == 0) {
                        audioObj.setLoudSpeakerStatus(false);
                    } else {
                        audioObj.setLoudSpeakerStatus(!(HeadsetUtil.getInstance().isBluetoothHeadsetOn ||
                                HeadsetUtil.getInstance().isWiredHeadsetOn ||
                                !ConfMgr.getInstance().isConfConnected()));
                    }
                }
            }
        }
        this.updateAudioSource();
    }

    @Override
    public void onBluetoothScoAudioStatus(final boolean isScoOn) {
        if (!isScoOn) {
            this.updateLoudSpeaker();
        }
        this.updateAudioSource();
        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
        if (audioObj == null) {
            return;
        }
        audioObj.notifyBluetoothScoAudioStatus(isScoOn, phoneCallActive);
    }

    @Override
    public void onHeadsetStatusChanged(final boolean enableReceiver, final boolean enableSpeaker) {
        if (this.phoneCallActive) {
            return;
        }
        final ConfMgr instance = ConfMgr.getInstance();
        if (!instance.isConfConnected()) {
            return;
        }
        final AudioSessionMgr audioObj = instance.getAudioObj();
        if (audioObj == null) {
            return;
        }
        if (enableReceiver || enableSpeaker) {
            audioObj.setPreferedLoudSpeakerStatus(-1);
        }
        this.updateLoudSpeaker();
        audioObj.notifyHeadsetStatusChanged(enableSpeaker, enableReceiver);
    }

    /**
     * Wraps an audio focus request for voice communication. On API 26 and newer it uses an
     * AudioFocusRequest that accepts delayed gain, and on older versions it uses STREAM_VOICE_CALL
     * with the listener.
     */
    public static final class AudioFocusHelper {
        public AudioManager audioManager;
        public AudioManager.OnAudioFocusChangeListener focusListener;
        public AudioFocusRequest focusRequest;
        public boolean focusGranted;

        private AudioFocusHelper(final AudioManager.OnAudioFocusChangeListener focusListener) {
            // Starts as granted, so AudioStatusManager treats focus as held until a request result
            // or a callback says otherwise.
            this.focusGranted = true;
            this.focusRequest = null;
            this.focusListener = focusListener;
            this.audioManager = (AudioManager) AppContext2.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (AndroidUtils.isApiAtLeast26()) {
                this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this.focusListener)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build()).build();
            }
        }

        /**
         * Fetches the AudioManager again if it is missing. The answer is true when no listener or
         * manager is available, except on API 26 and newer with no built request, where it is
         * false.
         */
        public boolean isFocusUnavailable() {
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) AppContext2.getInstance().getSystemService(Context.AUDIO_SERVICE);
            }
            if (AndroidUtils.isApiAtLeast26() && this.focusRequest == null) {
                return false;
            }
            return this.focusListener == null || this.audioManager == null;
        }

        public boolean requestFocus() {
            if (this.isFocusUnavailable()) {
                return false;
            }
            int result = 0;
            if (AndroidUtils.isApiAtLeast26()) {
                result = this.audioManager.requestAudioFocus(this.focusRequest);
            } else {
                result = this.audioManager
                        .requestAudioFocus(this.focusListener, AudioManager.STREAM_VOICE_CALL,
                                AudioManager.AUDIOFOCUS_GAIN);
            }
            ZMLog.f("ZmAudioStatusMgr", "requestAudioFocus: " + result);
            // Only AUDIOFOCUS_REQUEST_GRANTED (1) counts. A delayed grant (2) or a failure returns
            // false, and a later change arrives through the listener.
            return result == 1;
        }
    }
}
