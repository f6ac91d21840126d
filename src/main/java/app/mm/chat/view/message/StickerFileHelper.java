package app.mm.chat.view.message;

import com.belrozo.cmmlib.AppUtil;

import java.io.File;

/** Where downloaded stickers are kept: one file per sticker id under the data folder's "stickers". */
public final class StickerFileHelper {
   private StickerFileHelper() {
   }

   /** "<data>/stickers/<fileId>_<fileName>"; characters not allowed in file names become "_". */
   public static String buildDownloadPath(String fileId, String fileName) {
      File dir = new File(AppUtil.getDataPath(), "stickers");
      dir.mkdirs();
      String name = (fileId == null ? "" : fileId) + "_" + (fileName == null ? "sticker" : fileName);
      return new File(dir, name.replaceAll("[\\\\/:*?\"<>|]", "_")).getAbsolutePath();
   }
}
