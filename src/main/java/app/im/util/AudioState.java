package app.im.util;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera2.AppContext2;

/**
 * Audio state of phone calls: whether call audio is active, the chosen output route (type 0
 * speaker, 1 handset, 2 headphones, 3 Bluetooth), whether a meeting holds the audio, and the
 * listeners told about SIP audio route changes.
 */
public class AudioState {
   public static final int AUDIO_SPEAKER = 0;
   public static final int AUDIO_HANDSET = 1;
   public static final int AUDIO_HEADPHONES = 2;
   public static final int AUDIO_BLUETOOTH = 3;

   private static AudioState instance;
   private static boolean enabled = true;

   /** Call audio is started. */
   public boolean active;
   /** Audio of the call is connected to the voice engine. */
   public boolean audioConnected;
   /** A meeting is running and holds the audio. */
   public boolean inMeeting;
   public int currentAudioType = AUDIO_HANDSET;
   /** The route change asked for has been applied. */
   public boolean routeSettled = true;
   public boolean isBTStarted;
   public boolean engineFallbackEnabled;
   public final List<SipLineListener> sipLineListeners = new CopyOnWriteArrayList<>();

   /** Told when the audio route of SIP calls changes. */
   public interface SipLineListener {
      default void onAudioRouteChanged(int audioType) {}
   }

   public static synchronized AudioState getInstance() {
      if (instance == null) {
         instance = new AudioState();
      }
      return instance;
   }

   /** Drops the state; the next getInstance starts fresh. */
   public static synchronized void release() {
      if (instance != null) {
         instance.stopAudio();
         instance.sipLineListeners.clear();
      }
      instance = null;
   }

   public static void setEnabled(boolean value) {
      enabled = value;
   }

   public void addSipLineListener(SipLineListener listener) {
      if (listener != null && !sipLineListeners.contains(listener)) {
         sipLineListeners.add(listener);
      }
   }

   public void startAudio() {
      if (!enabled) {
         return;
      }
      active = true;
      audioConnected = true;
      updateAudioRoute(false);
   }

   public void stopAudio() {
      active = false;
      audioConnected = false;
      isBTStarted = false;
   }

   public void startBluetooth() {
      isBTStarted = true;
      setAudioType(AUDIO_BLUETOOTH);
   }

   /** Chooses an output and tells the listeners; the route counts as settled at once. */
   public void setAudioType(int audioType) {
      currentAudioType = audioType;
      routeSettled = true;
      AudioManager am = audioManager();
      if (am != null) {
         am.setSpeakerphoneOn(audioType == AUDIO_SPEAKER);
      }
      for (SipLineListener l : sipLineListeners) {
         l.onAudioRouteChanged(audioType);
      }
   }

   /**
    * Picks the route from the devices now present: Bluetooth when it was started, else headphones
    * when plugged, else the handset; a chosen speaker stays unless forceDefault is set.
    */
   public void updateAudioRoute(boolean forceDefault) {
      AudioManager am = audioManager();
      int type;
      if (isBTStarted) {
         type = AUDIO_BLUETOOTH;
      } else if (am != null && am.isWiredHeadsetOn()) {
         type = AUDIO_HEADPHONES;
      } else if (!forceDefault && currentAudioType == AUDIO_SPEAKER) {
         type = AUDIO_SPEAKER;
      } else {
         type = AUDIO_HANDSET;
      }
      setAudioType(type);
   }

   private static AudioManager audioManager() {
      Context context = AppContext2.getContext();
      return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
   }
}
