// Stand-in for the chat engine's voice-message player (IM). It plays no sound; it keeps which file
// is "playing".
package com.belrozo.videobox.ptapp.mm;

public class IMAudioSessionMgr {
   private static IMAudioSessionMgr instance;
   private String playing;

   public static synchronized IMAudioSessionMgr getInstance() {
      if (instance == null) {
         instance = new IMAudioSessionMgr();
      }
      return instance;
   }

   public boolean setLoudspeakerStatus(boolean on) {
      return true;
   }

   public boolean playVoice(String path) {
      if (path == null || path.isEmpty()) {
         return false;
      }
      playing = path;
      return true;
   }

   public boolean stopPlaySoundFile() {
      boolean was = playing != null;
      playing = null;
      return was;
   }
}
