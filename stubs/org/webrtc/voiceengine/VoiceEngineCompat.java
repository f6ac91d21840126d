// Stand-in for the voice engine's device layer (VoiceEngineCompat): no audio device is opened; it
// reports the audio device state kept in memory (0 idle until the engine sets one) and whether
// Bluetooth SCO may be used (not once it was put on the block list).
package org.webrtc.voiceengine;

public final class VoiceEngineCompat {
   private static int audioDeviceState;
   private static boolean scoBlocked;

   private VoiceEngineCompat() {
   }

   /** The state of the voice engine's audio device: 0 idle, 3 in a VoIP call, negative on error. */
   public static int getAudioDeviceState() {
      return audioDeviceState;
   }

   public static void setAudioDeviceState(int state) {
      audioDeviceState = state;
   }

   public static boolean isBluetoothScoSupported() {
      return !scoBlocked;
   }

   /** Puts Bluetooth SCO on (true) or off (false) the block list. */
   public static void blacklistBluetoothSco(boolean blocked) {
      scoBlocked = blocked;
   }
}
