package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.chat.ui2.ChatSession;
import app.chat.ui2.FileTransferHelper;
import app.chat.ui2.MessageActionHandler;
import app.chat.ui2.MessageItem;
import app.chat.ui2.SessionActionClickListener;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Message helpers of a chat session: the files of a message, what to do with a message that failed to
 * send (resend or delete it), and the session's unread count once its messages were seen.
 */
public class MMMessageHelper {
   public static final int ACTION_RESEND = 0;
   public static final int ACTION_DELETE = 1;

   /** The chat screen whose failed-message menu the retry list is. */
   public final MessageActionHandler host;

   public MMMessageHelper(MessageActionHandler host) {
      this.host = host;
   }

   /** One entry of a failed message's retry list. */
   public static class RetryItem extends MessageActionHandler.SessionActionItem {
      public RetryItem(int action, String label) {
         super(action, label);
      }
   }

   /**
    * The screen's failed-message menu (SessionActionClickListener) takes the pick: Resend while connected
    * (the text goes out again and the failed copy leaves), or Delete.
    */
   public boolean handleRetryAction(RetryItem item, MessageItem message) {
      if (item == null || !(message instanceof ChatSession)) {
         return false;
      }
      new SessionActionClickListener(host, new java.util.ArrayList<>(java.util.Collections.singletonList(item)), (ChatSession) message).onClick(null, 0);
      return true;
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

   /** The web id of the file at fileIndex of the message; the message's own file for index 0. */
   public static String getFileWebId(MessageItem item, long fileIndex) {
      if (item == null) {
         return null;
      }
      if (item.fileIds != null) {
         for (ZoomMessage.FileID id : item.fileIds) {
            if (id.fileIndex == fileIndex) {
               return id.fileWebID;
            }
         }
      }
      return fileIndex == 0 ? item.fileWebId : null;
   }

   /** Opens the message's file page (shown, or downloaded first) from the screen the item acts for. */
   public static boolean openMessageFile(MessageItem item) {
      if (item == null || !(item.activity instanceof ZMActivity)) {
         return false;
      }
      FileTransferHelper.openFileTransfer((ZMActivity) item.activity, item.sessionId, item.messageId, item.guid, 0L,
            getFileWebId(item, 0L));
      return true;
   }
}
