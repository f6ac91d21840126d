/*
 * Requests and releases exclusive transient audio focus for a given stream type. At construction
 * it picks between an AudioFocusRequest-based strategy on Android O and later and the older
 * listener-based AudioManager calls below that. Callers use the singleton's requestFocus and
 * abandonFocus, which only post the work to a main-looper Handler. The strategy therefore runs on
 * the main thread in the order the calls were made, and the caller never learns whether focus was
 * granted. Both strategies share the one focus-change listener built in the constructor, which
 * logs each change.
 */
package app.meeting.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.camera2.AppContext2;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public final class AudioFocusManager {
    public interface FocusListener extends IListener {
    }

    /**
     * Each implementation returns true only when the platform reports the request or release as
     * granted; the legacy abandon also counts any result other than failed or delayed as success.
     */
    public interface FocusStrategy {
        boolean requestFocus(int streamType);

        boolean abandonFocus();
    }

    public static final class FocusApi26Strategy implements FocusStrategy {
        public AudioManager audioManager;
        /**
         * Kept from the last requestFocus so abandonFocus can pass the same request object back to
         * abandonAudioFocusRequest; it is cleared after each abandon.
         */
        public AudioFocusRequest focusRequest;
        public AudioManager.OnAudioFocusChangeListener focusListener;

        public FocusApi26Strategy(AudioManager.OnAudioFocusChangeListener focusListener) {
            this.focusListener = focusListener;
        }

        @Override
        public boolean requestFocus(int streamType) {
            if (this.audioManager == null) {
                this.audioManager = (AudioManager) AppContext2.getInstance().getSystemService(Context.AUDIO_SERVICE);
            }
            // Stream types without a case keep USAGE_UNKNOWN; for example STREAM_MUSIC becomes
            // USAGE_MEDIA and STREAM_VOICE_CALL becomes USAGE_VOICE_COMMUNICATION.
            int usage = AudioAttributes.USAGE_UNKNOWN;
            switch (streamType) {
                case AudioManager.STREAM_DTMF:
                    usage = AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING;
                    break;
                case AudioManager.STREAM_MUSIC:
                    usage = AudioAttributes.USAGE_MEDIA;
                    break;
                case AudioManager.STREAM_NOTIFICATION:
                    usage = AudioAttributes.USAGE_NOTIFICATION;
                    break;
                case AudioManager.STREAM_RING:
                    usage = AudioAttributes.USAGE_NOTIFICATION_RINGTONE;
                    break;
                case AudioManager.STREAM_ALARM:
                    usage = AudioAttributes.USAGE_ALARM;
                    break;
                case AudioManager.STREAM_VOICE_CALL:
                    usage = AudioAttributes.USAGE_VOICE_COMMUNICATION;
                    break;
                case AudioManager.STREAM_ACCESSIBILITY:
                    usage = AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY;
                    break;
            }
            AudioAttributes.Builder builder = new AudioAttributes.Builder()
                    .setUsage(usage)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            // These two attribute setters exist only from Android Q, so older devices build the
            // attributes without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_NONE)
                        .setHapticChannelsMuted(true);
            }
            AudioFocusRequest.Builder requestBuilder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .setAudioAttributes(builder.build());
            requestBuilder.setOnAudioFocusChangeListener(focusListener);
            focusRequest = requestBuilder.build();
            // Each call builds a new request and overwrites focusRequest, so only the latest
            // request can later be abandoned.
            int result = audioManager.requestAudioFocus(focusRequest);
            ZMLog.logFormatted(AudioFocusManager.TAG, "[requestFocus],result:%d", result);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }


        @Override
        public boolean abandonFocus() {
            if (audioManager != null) {
                // Stays -1 when no request is held, which makes the method return false, as it
                // also does when requestFocus never ran.
                int result = -1;
                if (focusRequest != null) {
                    result = audioManager.abandonAudioFocusRequest(focusRequest);
                }
                ZMLog.logFormatted(AudioFocusManager.TAG, "[abandonFocus],result:%d", result);
                focusRequest = null;
                return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
            return false;
        }
    }

    public static final class LegacyFocusStrategy implements FocusStrategy {
        public AudioManager audioManager;
        public AudioManager.OnAudioFocusChangeListener focusListener;

        public LegacyFocusStrategy(AudioManager.OnAudioFocusChangeListener focusListener) {
            this.focusListener = focusListener;
        }

        @Override
        public boolean requestFocus(int streamType) {
            if (audioManager == null) {
                audioManager = (AudioManager) AppContext2.getInstance().getSystemService(Context.AUDIO_SERVICE);
            }
            // getSystemService can return null, in which case focus is reported as not granted.
            if (audioManager == null) {
                return false;
            }
            int result = audioManager.requestAudioFocus(focusListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
            ZMLog.logFormatted(AudioFocusManager.TAG, "[requestFocus],result:%d", result);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        @Override
        public boolean abandonFocus() {
            if (audioManager != null) {
                // The legacy API identifies the focus holder by listener, so the same listener
                // that was passed to requestAudioFocus is passed here.
                int result = audioManager.abandonAudioFocus(focusListener);
                ZMLog.logFormatted(AudioFocusManager.TAG, "[abandonFocus],result:%d", result);
                return result != AudioManager.AUDIOFOCUS_REQUEST_FAILED && result != AudioManager.AUDIOFOCUS_REQUEST_DELAYED;
            }
            // With no AudioManager, focus was never requested here, so there is nothing to release
            // and success is reported, unlike the O strategy, which returns false in this case.
            return true;
        }
    }



    public static AudioFocusManager instance;
    private static final String TAG = "ZMAudioFocusManager";
    public ListenerList listeners = new ListenerList();
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public Handler handler;
    public FocusStrategy focusStrategy;

    /**
     * The shared listener is built first because the chosen strategy captures it when constructed;
     * Build.VERSION_CODES.O is API 26, the level that introduced AudioFocusRequest.
     */
    public AudioFocusManager() {
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                ZMLog.logFormatted(TAG, "[onAudioFocusChange],%d", focusChange);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        listeners.getAll();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        listeners.getAll();
                        break;
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusStrategy = new FocusApi26Strategy(focusListener);
        } else {
            focusStrategy = new LegacyFocusStrategy(focusListener);
        }
    }

    /**
     * Lazily creates the instance on the first call and returns that same object afterwards.
     */
    public static AudioFocusManager getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager();
        }
        return instance;
    }

    public final void requestFocus(final int streamType) {
        ZMLog.logFormatted(TAG, "[requestFocus]streamType:%d", streamType);
        // The Handler is created once on the main looper and reused; if no main looper exists, the
        // request is dropped without running.
        if (handler == null && Looper.getMainLooper() != null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (handler != null) {
            // Posting rather than calling directly keeps every strategy call on the main thread,
            // one after another in post order, so a request followed by an abandon runs in that
            // order; the strategy's granted flag is discarded.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != focusStrategy) {
                        focusStrategy.requestFocus(streamType);
                    }
                }
            });
        }
    }


    /**
     * Mirrors requestFocus: the work is posted to the same main-thread Handler, so it queues after
     * any request posted earlier.
     */
    public final void abandonFocus() {
        ZMLog.logFormatted(TAG, "[abandonFocus]");
        if (handler == null && (Looper.getMainLooper() != null)) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != focusStrategy) {
                        focusStrategy.abandonFocus();
                    }
                }
            });
        }
    }

}
