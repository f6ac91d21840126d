package com.belrozo.videobox.view.mm.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.chat.ui2.ContentFile;
import app.chat.ui2.MessageItem;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;

/** The files of a message with several files, split into pictures and other files. */
final class MessageFiles {
   private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
   /** Engine file type of a GIF picture. */
   private static final int FILE_TYPE_GIF = 5;

   private MessageFiles() {
   }

   /** A picture: a GIF, or a file whose name ends in a picture extension. */
   static boolean isImage(ContentFile file) {
      if (file.getFileType() == FILE_TYPE_GIF) {
         return true;
      }
      String name = file.getFileName();
      if (name == null) {
         return false;
      }
      String lower = name.toLowerCase(Locale.US);
      for (String ext : IMAGE_EXTENSIONS) {
         if (lower.endsWith(ext)) {
            return true;
         }
      }
      return false;
   }

   /** The message's files that are pictures (images true) or that are not (images false), in order. */
   static List<ContentFile> of(MessageItem item, boolean images) {
      List<ContentFile> result = new ArrayList<>();
      if (item == null || item.fileIds == null) {
         return result;
      }
      for (ZoomMessage.FileID id : item.fileIds) {
         ContentFile file = ContentFile.createFromMessage(item.sessionId, item.messageId, id.fileIndex);
         if (file != null && isImage(file) == images) {
            result.add(file);
         }
      }
      return result;
   }
}
