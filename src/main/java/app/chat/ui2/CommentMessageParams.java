/*
 * Holds the values a comments screen is opened with. The outer class has a private constructor and
 * no members of its own, so it only groups AnchorMessageInfo, which is Serializable so it can be
 * passed along whole.
 */
package app.chat.ui2;

import java.io.Serializable;

/**
 * What a comments (thread replies) screen opens on.
 */
public final class CommentMessageParams {
   private CommentMessageParams() {
   }

   /** The thread to show and, when anchored, the reply to scroll to. mType 1: a meeting card's thread. */
   public static class AnchorMessageInfo implements Serializable {
      public String sessionId;
      public String threadId;
      public String messageId;
      public String guid;
      /**
       * anchored tells the screen whether anchorGuid and anchorIndex name a reply to scroll to.
       * The setters only store values and check nothing, so a caller sets anchored together with
       * those two.
       */
      public boolean anchored;
      public String anchorGuid;
      public int anchorIndex;
      public int mType;
      public String meetingCardMsgId;
      public String meetingCardName;

      public void setSessionId(String sessionId) {
         this.sessionId = sessionId;
      }

      public void setThreadId(String threadId) {
         this.threadId = threadId;
      }

      public void setMessageId(String messageId) {
         this.messageId = messageId;
      }

      /**
       * Stores into messageId exactly as setMessageId does, so either setter gives the same
       * result.
       */
      public void setMassageId(String messageId) {
         this.messageId = messageId;
      }

      public void setGuid(String guid) {
         this.guid = guid;
      }

      public void setAnchored(boolean anchored) {
         this.anchored = anchored;
      }

      public void setAnchorGuid(String anchorGuid) {
         this.anchorGuid = anchorGuid;
      }

      public void setAnchorIndex(int anchorIndex) {
         this.anchorIndex = anchorIndex;
      }

      public void setMeetingCardMsgId(String meetingCardMsgId) {
         this.meetingCardMsgId = meetingCardMsgId;
      }

      public void setMeetingCardName(String meetingCardName) {
         this.meetingCardName = meetingCardName;
      }
   }
}
