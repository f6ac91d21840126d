// Stand-in for the native phone engine's audio-file player event sink: holds its own handle (c)
// that the player is given, and the listeners.
package com.belrozo.videobox.sip.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ISIPAudioFilePlayerEventSinkListenerUI {
   private static final ISIPAudioFilePlayerEventSinkListenerUI instance = new ISIPAudioFilePlayerEventSinkListenerUI();

   /** The sink's native handle. */
   public long c = 1L;
   public final List<Listener> listeners = new CopyOnWriteArrayList<>();

   public static ISIPAudioFilePlayerEventSinkListenerUI a() {
      return instance;
   }

   public interface Listener {
   }
}
