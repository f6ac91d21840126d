// Stand-in for the chat engine's private sticker store (MMPrivateStickerMgr): the user's own
// stickers kept in memory; making one from a file or a shared file adds it, downloads only hand out
// request ids (nothing is fetched), sent stickers are recorded.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

public class MMPrivateStickerMgr {
   /** Status of a sticker that is being uploaded, and of one made. */
   public static final int STATUS_UPLOADING = 1;
   public static final int STATUS_MADE = 2;

   private final List<IMProtos.StickerInfo> stickers = new ArrayList<>();
   /** Stickers sent, as "sessionId:fileId", in order. */
   public final List<String> sent = new ArrayList<>();
   private int requests;

   public IMProtos.StickerInfoList getStickers() {
      IMProtos.StickerInfoList.Builder builder = IMProtos.StickerInfoList.newBuilder();
      for (IMProtos.StickerInfo info : stickers) {
         builder.addStickers(info);
      }
      return builder.build();
   }

   /** A local image becomes a sticker being uploaded; returns its id, or null for no path. */
   public String uploadAndMakePrivateSticker(String path) {
      if (path == null || path.length() == 0) {
         return null;
      }
      String id = "sticker" + (stickers.size() + 1);
      stickers.add(IMProtos.StickerInfo.newBuilder().setFileId(id).setStatus(STATUS_UPLOADING).setUploadingPath(path).build());
      return id;
   }

   /** A shared file (by web id or path) becomes a sticker, in its callers' codes: 1 when made, 2 when it already is one, 5 for nothing given. */
   public int makePrivateSticker(String fileIdOrPath) {
      if (fileIdOrPath == null || fileIdOrPath.length() == 0) {
         return 5;
      }
      for (IMProtos.StickerInfo info : stickers) {
         if (fileIdOrPath.equals(info.getFileId()) || fileIdOrPath.equals(info.getUploadingPath())) {
            return 2;
         }
      }
      stickers.add(IMProtos.StickerInfo.newBuilder().setFileId(fileIdOrPath).setStatus(STATUS_MADE).build());
      return 1;
   }

   public String downloadStickerPreview(String fileId) {
      return fileId == null ? null : "preview-" + fileId + "-" + (++requests);
   }

   public String downloadSticker(String fileId, String path) {
      return fileId == null || path == null ? null : "download-" + fileId + "-" + (++requests);
   }

   /** 1 when sent. */
   public int sendSticker(IMProtos.StickerInfo info, String sessionId) {
      if (info == null || sessionId == null) {
         return 0;
      }
      sent.add(sessionId + ":" + info.getFileId());
      return 1;
   }

   /** A sticker sent as a reply to the message msgId (server time svrTime); 1 when sent. */
   public int sendStickerReply(IMProtos.StickerInfo info, String sessionId, String msgId, long svrTime) {
      if (info == null || sessionId == null || msgId == null) {
         return 0;
      }
      sent.add(sessionId + ":" + info.getFileId() + ">" + msgId);
      return 1;
   }
}
