// Stand-in for the meeting SDK's participant record: a view on the conference engine's CmmUser.
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;

public class InMeetingUserInfo {
   /** Audio type of a participant who joined no audio. */
   static final long AUDIO_TYPE_NONE = 2L;

   /** Audio of one participant. */
   public static class AudioState {
      private final CmmUser user;

      AudioState(CmmUser user) {
         this.user = user;
      }

      public boolean isMuted() {
         return user.getAudioStatusObj().getIsMuted();
      }

      public boolean isTalking() {
         return user.getAudioStatusObj().getIsTalking();
      }
   }

   private final CmmUser user;

   InMeetingUserInfo(CmmUser user) {
      this.user = user;
   }

   public String getUserName() {
      return user.getScreenName();
   }

   public AudioState getAudioState() {
      return new AudioState(user);
   }
}
