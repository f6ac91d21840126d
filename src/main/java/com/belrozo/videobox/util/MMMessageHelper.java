package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.chat.ui2.MessageItem;
import app.im.util.ChatUtils;

/**
 * Message helpers of a chat session: what to do with a message that failed to send (resend or
 * delete it), and the session's unread count once its messages were seen.
 */
public class MMMessageHelper {
   public static final int ACTION_RESEND = 0;
   public static final int ACTION_DELETE = 1;

   public final String sessionId;

   public MMMessageHelper(String sessionId) {
      this.sessionId = sessionId;
   }

   /** One entry of a failed message's retry list. */
   public static class RetryItem {
      public final int action;
      public final String label;

      public RetryItem(int action, String label) {
         this.action = action;
         this.label = label;
      }

      @Override
      public String toString() {
         return label;
      }
   }

   /** Resends the failed message (its text goes out again and the failed copy leaves), or deletes it. */
   public boolean handleRetryAction(RetryItem item, MessageItem message) {
      if (item == null || message == null) {
         return false;
      }
      String sid = message.sessionId != null ? message.sessionId : sessionId;
      if (item.action == ACTION_RESEND) {
         return ChatUtils.handleSession(message, sid);
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return item.action == ACTION_DELETE && messenger != null && messenger.revokeMessage(sid, message.messageId);
   }

   /** Clears the unread count of a session whose newest messages were seen. */
   public static class UnreadManager {
      private static final UnreadManager instance = new UnreadManager();

      public static UnreadManager getInstance() {
         return instance;
      }

      public boolean cleanUnreadForSession(String sessionId) {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         ZoomChatSession session = messenger == null || sessionId == null ? null : messenger.getSessionById(sessionId);
         return session != null && session.markAllMessagesAsRead();
      }
   }
}
