package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.chat.message.view.MessageActionListener;
import app.chat.ui2.ContentFile;
import app.chat.ui2.MessageItem;
import app.util2.UiUtils;

/**
 * The files (other than pictures) of a message with several files, one row each with its name;
 * hidden when the message has none. A tap gives the file to the listener, a long press asks for its
 * menu.
 */
public class MessageMultiFileLayout extends LinearLayout {
   private MessageActionListener listener;

   public MessageMultiFileLayout(Context context) {
      super(context);
      setOrientation(VERTICAL);
   }

   public MessageMultiFileLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
   }

   public void setMessageItem(MessageItem item) {
      removeAllViews();
      List<ContentFile> files = MessageFiles.of(item, false);
      setVisibility(files.isEmpty() ? GONE : VISIBLE);
      int pad = UiUtils.dpToPx(getContext(), 8.0f);
      for (ContentFile file : files) {
         TextView row = new TextView(getContext());
         row.setText(file.getFileName());
         row.setPadding(pad, pad, pad, pad);
         row.setOnClickListener(v -> {
            if (listener != null) {
               listener.onItemClick(file);
            }
         });
         row.setOnLongClickListener(v -> {
            if (listener != null) {
               listener.onItemLongClick(file);
            }
            return listener != null;
         });
         addView(row);
      }
   }

   public void setOnItemClickListener(MessageActionListener listener) {
      this.listener = listener;
   }
}
