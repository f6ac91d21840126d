// Stand-in for the voice engine's device layer (VoiceEngineCompat): no audio device is opened, so its
// state is idle; it reports whether Bluetooth SCO may be used (not once it was put on the block list).
package org.webrtc.voiceengine;

public final class VoiceEngineCompat {
   private static boolean scoBlocked;

   private VoiceEngineCompat() {
   }

   /** The state of the voice engine's audio device (0 idle, 3 in a VoIP call, negative on error): none is opened. */
   public static int getAudioDeviceState() {
      return 0;
   }

   public static boolean isBluetoothScoSupported() {
      return !scoBlocked;
   }

   /** Puts Bluetooth SCO on (true) or off (false) the block list. */
   public static void blacklistBluetoothSco(boolean blocked) {
      scoBlocked = blocked;
   }
}
