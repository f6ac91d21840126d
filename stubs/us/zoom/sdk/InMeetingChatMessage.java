// Stand-in for the meeting SDK's in-meeting chat message (us.zoom.sdk facade).
package us.zoom.sdk;

public class InMeetingChatMessage {
   private final long senderUserId;
   private final String content;
   private final long time;

   public InMeetingChatMessage(long senderUserId, String content, long time) {
      this.senderUserId = senderUserId;
      this.content = content;
      this.time = time;
   }

   public long getSenderUserId() {
      return senderUserId;
   }

   public String getContent() {
      return content;
   }

   public long getTime() {
      return time;
   }
}
