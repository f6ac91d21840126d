package app.camera.control;

/**
 * Keeps the meeting's current audio source (0 speaker, 1 earpiece, 2 wired headset, 3 Bluetooth)
 * as the audio routing last reported it.
 */
public final class AudioSourceTracker {

   private static final AudioSourceTracker instance = new AudioSourceTracker();

   private int audioSourceType = -1;

   public static AudioSourceTracker getInstance() {
      return instance;
   }

   public synchronized void setAudioSourceType(int type) {
      audioSourceType = type;
   }

   /** Whether the routing has reported a source (meeting audio is routed). */
   public synchronized boolean isActive() {
      return audioSourceType >= 0;
   }

   /** Forgets the reported source (meeting audio is no longer routed). */
   public synchronized void resetState(android.content.Context context) {
      audioSourceType = -1;
   }
}
