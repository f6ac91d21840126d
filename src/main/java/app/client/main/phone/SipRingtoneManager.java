package app.client.main.phone;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;

import com.belrozo.videobox.view.RingtonePlayer;

/**
 * The incoming phone call's ringtone: one player, started by the incoming-call screens and stopped
 * when the call is answered, declined or the screen goes.
 */
public class SipRingtoneManager {
   /** A screen stopped sooner than this after it started was only covered (the lock screen as the display turns on). */
   public static final long MIN_SHOWN_MS = 1000L;

   private static SipRingtoneManager instance;

   public RingtonePlayer ringtonePlayer;

   public static synchronized SipRingtoneManager getInstance() {
      if (instance == null) {
         instance = new SipRingtoneManager();
      }
      return instance;
   }

   /** Rings with the default ringtone, unless the ringer is silent or vibrating. */
   public void playRingtone(Context context) {
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
         return;
      }
      if (ringtonePlayer == null) {
         ringtonePlayer = new RingtonePlayer(null, AudioManager.STREAM_RING);
      }
      if (!ringtonePlayer.isPlaying()) {
         ringtonePlayer.play(AudioManager.STREAM_RING);
      }
   }

   public void stopRingtone() {
      if (ringtonePlayer != null) {
         ringtonePlayer.stop();
      }
   }

   /**
    * An incoming-call screen stopped: when the user left it (it is finishing, or it had been shown
    * for MIN_SHOWN_MS) the ringing stops; the call itself keeps ringing on its notification.
    */
   public void onActivityStopped(Activity activity, long startTime) {
      if (activity.isFinishing() || SystemClock.elapsedRealtime() - startTime >= MIN_SHOWN_MS) {
         stopRingtone();
      }
   }
}
