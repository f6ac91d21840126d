package app.chat.ui.mm.threads;

/** The audio message being played: its session, message and whether it plays. */
public class AudioPlaybackInfo {
   public String sessionId;
   public String messageId;
   public boolean isPlaying;
}
