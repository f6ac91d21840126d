// Stand-in for the native phone engine's audio-file player (voicemail and recordings): keeps the
// open file, its length, whether it plays and where; it plays no sound.
package com.belrozo.videobox.sip.server;

public class ISIPAudioFilePlayer {
   /** The engine's one player; its handle is 1 while a file is open. */
   static String openPath;
   static long durationMs;
   static boolean playing;
   static long positionMs;
   static long sinkHandle;

   public long a;

   public ISIPAudioFilePlayer(long handle) {
      this.a = handle;
   }

   /** The network side hands the player a file of that length. */
   public static void open(String path, long duration) {
      openPath = path;
      durationMs = duration;
      playing = false;
      positionMs = 0;
   }

   public static void close() {
      openPath = null;
      durationMs = 0;
      playing = false;
   }

   /** True while a file is open. */
   public boolean a() {
      return a != 0 && openPath != null;
   }

   public boolean playImpl(long handle) {
      if (!a() || playing) return false;
      playing = true;
      return true;
   }

   /** Moves the open file to positionMs (within its length). */
   public boolean seekImpl(long handle, long position) {
      if (!a()) return false;
      positionMs = Math.max(0, Math.min(position, durationMs));
      return true;
   }

   public long getCurrentPositionImpl(long handle) {
      return a() ? positionMs : 0;
   }

   public boolean pausePalyImpl(long handle) {
      if (!playing) return false;
      playing = false;
      return true;
   }

   public long getDurationImpl(long handle) {
      return durationMs;
   }

   public void setEventSinkImpl(long handle, long sink) {
      sinkHandle = sink;
   }
}
