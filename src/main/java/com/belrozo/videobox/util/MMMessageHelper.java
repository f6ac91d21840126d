package com.belrozo.videobox.util;

import app.chat.ui2.FileTransferHelper;
import app.chat.ui2.MessageItem;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;

import us.zoom.androidlib.app.ZMActivity;

/** Helpers on the files of a chat message. */
public class MMMessageHelper {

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
