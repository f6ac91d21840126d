package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import app.chat.message.view.MessageActionListener;
import app.chat.message.view.MultiImageItemView;
import app.chat.ui2.ContentFile;
import app.chat.ui2.MessageItem;
import app.im.util.ChatUtils;
import app.util2.UiUtils;

/**
 * The pictures of a message with several files, one tile (MultiImageItemView) each, at most MAX_TILES;
 * hidden when the message has none. A tap on a tile gives its file to the listener, a long press asks
 * for its menu.
 */
public class MessageMultiImageLayout extends LinearLayout {
   /** At most this many tiles; the last one counts the rest. */
   public static final int MAX_TILES = 4;
   private MessageActionListener listener;
   /** The pictures of the message, in order (the tiles show the first MAX_TILES). */
   public final List<ContentFile> items = new ArrayList<>();

   public MessageMultiImageLayout(Context context) {
      super(context);
      setOrientation(HORIZONTAL);
   }

   public MessageMultiImageLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(HORIZONTAL);
   }

   public void setMessageItem(MessageItem item) {
      removeAllViews();
      List<ContentFile> images = MessageFiles.of(item, true);
      items.clear();
      items.addAll(images);
      setVisibility(images.isEmpty() ? GONE : VISIBLE);
      int size = UiUtils.dpToPx(getContext(), 80.0f);
      int gap = UiUtils.dpToPx(getContext(), 2.0f);
      for (int i = 0; i < images.size() && i < MAX_TILES; i++) {
         ContentFile file = images.get(i);
         Tile bean = new Tile();
         bean.image = new TileImage(item, file);
         ZoomMessage.FileTransferInfo transfer = message(item) == null ? null
               : message(item).getFileTransferInfo(file.getFileIndex());
         if (transfer != null) {
            bean.image.transferState = transfer.state;
            bean.lastError = transfer.prevError;
            bean.progress = file.getFileSize() <= 0 ? 0 : (int) (transfer.transferredSize * 100 / file.getFileSize());
         }
         // The last tile tells how many pictures are not shown.
         if (i == MAX_TILES - 1 && images.size() > MAX_TILES) {
            bean.moreCount = images.size() - MAX_TILES;
         }
         MultiImageItemView tile = new MultiImageItemView(getContext());
         tile.setMultiImageViewBean(bean);
         tile.setMultiImageViewClick(listener);
         LayoutParams params = new LayoutParams(size, size);
         params.rightMargin = gap;
         addView(tile, params);
      }
   }

   private static ZoomMessage message(MessageItem item) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.getSessionById(item.sessionId);
      return session == null ? null : session.getMessageById(item.messageId);
   }

   public void setOnItemClickListener(MessageActionListener listener) {
      this.listener = listener;
      for (int i = 0; i < getChildCount(); i++) {
         if (getChildAt(i) instanceof MultiImageItemView) {
            ((MultiImageItemView) getChildAt(i)).setMultiImageViewClick(listener);
         }
      }
   }

   /** What one tile shows. */
   public static class Tile {
      /** How the picture fills the tile. */
      public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
      /** The picture. */
      public TileImage image;
      /** The last transfer error of the picture. */
      public int lastError;
      /** Pictures not shown beyond this tile ("+N"); 0 for none. */
      public int moreCount;
      /** Transfer progress, percent. */
      public int progress;
   }

   /** One picture of the message, with where it is and how its transfer goes. */
   public static class TileImage {
      public final ContentFile file;
      public int transferState;
      private final String downloadPath;

      public TileImage(MessageItem item, ContentFile file) {
         this.file = file;
         downloadPath = ChatUtils.getDownloadPath(item.sessionId, item.messageId, file.getFileIndex());
      }

      public long getIndex() {
         return file.getFileIndex();
      }

      public int getTransferState() {
         return transferState;
      }

      public String getLocalPath() {
         return file.getLocalPath();
      }

      /** Where a download of the picture is saved. */
      public String getDownloadPath() {
         return downloadPath;
      }

      public int getFileType() {
         return file.getFileType();
      }
   }
}
