package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

/**
 * The unread comments of a chat session's threads, as the message list counts them under each
 * thread: g(thread) how many comments are marked unread, d(thread) which of those mention
 * somebody, c(comment) whether a comment mentions me (else it mentions everyone).
 */
public class ag {
   public final String sessionId;

   public ag(String sessionId) {
      this.sessionId = sessionId;
   }

   private List<ZoomMessage> unreadComments(String threadId) {
      List<ZoomMessage> result = new ArrayList<>();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      if (session == null || TextUtils.isEmpty(threadId)) {
         return result;
      }
      for (ZoomMessage message : session.getMessages()) {
         if (message.isComment() && threadId.equals(message.getThreadID())
               && session.isMessageMarkUnread(message.getMessageID())) {
            result.add(message);
         }
      }
      return result;
   }

   /** The ids of the thread's unread comments that mention somebody. */
   public ArrayList<String> d(String threadId) {
      ArrayList<String> ids = new ArrayList<>();
      for (ZoomMessage message : unreadComments(threadId)) {
         IMProtos.AtInfoList atInfo = message.getMsgAtInfoList();
         if (atInfo != null && atInfo.getAtInfoItemCount() > 0) {
            ids.add(message.getMessageID());
         }
      }
      return ids;
   }

   /** How many comments of the thread are marked unread. */
   public int g(String threadId) {
      return unreadComments(threadId).size();
   }

   /** Whether the comment names me among the people it mentions. */
   public boolean c(String commentId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
      ZoomMessage message = session == null ? null : session.getMessageById(commentId);
      if (message == null || myself == null || message.getMsgAtInfoList() == null) {
         return false;
      }
      for (IMProtos.AtInfoItem item : message.getMsgAtInfoList().getAtInfoItemList()) {
         if (TextUtils.equals(myself.getJid(), item.getJid())) {
            return true;
         }
      }
      return false;
   }
}
