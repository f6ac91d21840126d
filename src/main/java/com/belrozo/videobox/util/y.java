package com.belrozo.videobox.util;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;

import java.io.File;

/** A local image (a GIF from a chat) saved into the gallery or made one of my stickers. */
public final class y {
   private y() {
   }

   public static void a(Fragment fragment, File file) {
      ImageUtil.saveImageToGallery(fragment, file);
   }

   /** Uploads the image as a private sticker; the sticker's id, or null. */
   public static String a(File file) {
      MMPrivateStickerMgr mgr = PTApp.getInstance().getZoomPrivateStickerMgr();
      return mgr == null || file == null ? null : mgr.uploadAndMakePrivateSticker(file.getAbsolutePath());
   }
}
