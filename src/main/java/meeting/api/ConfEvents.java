package meeting.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting's events for the app that embeds it: listeners register here and are told of
 * start, ready, end, host and co-host changes, names, recording, mutes and breakout rooms.
 */
public final class ConfEvents {

   /** Told of the meeting's events. */
   public interface Listener {
      void onCoHostChanged();

      void onConfStarted();

      void onBOStatusChanged();

      void onBOStopped();

      void onConfReady();

      void onUserNamesChanged(long userId, boolean host, boolean cohost);

      void onConfFinished();

      void onRecordingChanged(boolean recording, long user);

      void onUserAudioMuted(long userId);

      void onHostChanged(long newHostId);
   }

   private static final List<Listener> listeners = new ArrayList<>();

   private ConfEvents() {
   }

   public static synchronized void addListener(Listener l) {
      if (l != null && !listeners.contains(l)) {
         listeners.add(l);
      }
   }

   public static synchronized void removeListener(Listener l) {
      listeners.remove(l);
   }

   public static synchronized List<Listener> getListeners() {
      return new ArrayList<>(listeners);
   }
}
