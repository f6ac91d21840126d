// Stand-in for the meeting SDK's participant record (us.zoom.sdk facade).
package us.zoom.sdk;

public class InMeetingUserInfo {
   /** Audio of one participant. */
   public static class AudioState {
      boolean connected;
      boolean muted = true;
      boolean talking;

      public boolean isMuted() {
         return muted;
      }

      public boolean isTalking() {
         return talking;
      }

      public boolean isConnected() {
         return connected;
      }
   }

   private final long userId;
   String userName;
   final AudioState audioState = new AudioState();
   boolean videoOn;

   InMeetingUserInfo(long userId, String userName) {
      this.userId = userId;
      this.userName = userName;
   }

   public long getUserId() {
      return userId;
   }

   public String getUserName() {
      return userName;
   }

   public AudioState getAudioState() {
      return audioState;
   }

   public boolean isVideoOn() {
      return videoOn;
   }
}
