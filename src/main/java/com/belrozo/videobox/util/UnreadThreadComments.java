package com.belrozo.videobox.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.ui2.MessageItem;
import app.ui.quicksearch.AppToast;
import app.util2.FileUtils;

/**
 * The unread comments of a chat session's threads, as the message list counts them under each
 * thread: unreadCount(thread) how many comments are marked unread, mentionIds(thread) which of those mention
 * somebody, mentionsMe(comment) whether a comment mentions me (else it mentions everyone). Also, static:
 * a chat message's file saved on the device, and a message's star taken off.
 */
public class UnreadThreadComments {
   public final String sessionId;

   public UnreadThreadComments(String sessionId) {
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
   public ArrayList<String> mentionIds(String threadId) {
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
   public int unreadCount(String threadId) {
      return unreadComments(threadId).size();
   }

   /** Whether the comment names me among the people it mentions. */
   public boolean mentionsMe(String commentId) {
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

   /**
    * Saves the file of the message: an image (types 4, 5) into the gallery, another file into the
    * Downloads folder. A file not on the device yet is asked for from the chat engine first.
    */
   public static void saveMessageFile(Fragment fragment, MessageItem message, long fileIndex) {
      if (fragment == null || message == null) {
         return;
      }
      Context context = fragment.getContext();
      String path = message.localFilePath;
      if (path == null || !new File(path).exists()) {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         ZoomChatSession session = messenger == null ? null : messenger.getSessionById(message.sessionId);
         if (session != null && session.downloadFileForMessage(message.messageId, fileIndex) && context != null) {
            AppToast.show(context, R.string.zm_downloading, 0);
         }
         return;
      }
      File file = new File(path);
      if (message.messageType == 4 || message.messageType == 5) {
         ImageUtil.saveImageToGallery(fragment, file);
         return;
      }
      File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      boolean saved = dir != null && (dir.exists() || dir.mkdirs())
            && FileUtils.copyFile(path, new File(dir, file.getName()).getAbsolutePath());
      if (context != null) {
         AppToast.show(context, saved ? R.string.zm_msg_file_state_downloaded_69051 : R.string.zm_download_failed_82691, 0);
      }
   }

   /** Takes the star off the message; true when it was starred. */
   public static boolean unstar(MessageItem message) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (message == null || messenger == null) {
         return false;
      }
      boolean done = messenger.starMessage(message.sessionId, message.serverTime, false);
      if (done) {
         message.isStarred = false;
      }
      return done;
   }
}
