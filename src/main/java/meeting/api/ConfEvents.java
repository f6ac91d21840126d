package meeting.api;

/**
 * The meeting's events for the app that embeds it: start, ready, end, host and co-host changes,
 * names, recording, mutes and breakout rooms, told to the [listeners] that the meeting's views register.
 */
public final class ConfEvents {

   /** The listeners the meeting tells. */
   public static final java.util.List<Listener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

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

   private ConfEvents() {
   }
}
