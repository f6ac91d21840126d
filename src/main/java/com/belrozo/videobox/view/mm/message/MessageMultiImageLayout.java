package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.chat.message.view.MessageActionListener;
import app.chat.ui2.ContentFile;
import app.chat.ui2.MessageItem;
import app.util2.UiUtils;

/**
 * The pictures of a message with several files, one tile each; hidden when the message has none.
 * A tap on a tile gives its file to the listener, a long press asks for its menu.
 */
public class MessageMultiImageLayout extends LinearLayout {
   private MessageActionListener listener;
   /** The pictures shown, one a tile, in order. */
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
      for (ContentFile file : images) {
         ImageView tile = new ImageView(getContext());
         tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
         tile.setContentDescription(file.getFileName());
         String path = file.getLocalPath();
         Drawable picture = path == null || path.isEmpty() ? null : Drawable.createFromPath(path);
         if (picture != null) {
            tile.setImageDrawable(picture);
         }
         tile.setOnClickListener(v -> {
            if (listener != null) {
               listener.onItemClick(file);
            }
         });
         tile.setOnLongClickListener(v -> {
            if (listener != null) {
               listener.onItemLongClick(file);
            }
            return listener != null;
         });
         LayoutParams params = new LayoutParams(size, size);
         params.rightMargin = gap;
         addView(tile, params);
      }
   }

   public void setOnItemClickListener(MessageActionListener listener) {
      this.listener = listener;
   }
}
