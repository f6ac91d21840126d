package com.belrozo.videobox.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/** Builds the title header shown over a context menu (the SMS session's long-press sheet). */
public final class ContextMenuHeader {
   private ContextMenuHeader() {
   }

   /** A header that shows the title; the extra lines, when given, follow it one to a line. */
   public static View create(Context context, List<String> lines, String title) {
      TextView header = new TextView(context);
      StringBuilder text = new StringBuilder(title == null ? "" : title);
      if (lines != null) {
         for (String line : lines) {
            text.append('\n').append(line);
         }
      }
      header.setText(text);
      int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
      header.setPadding(pad, pad, pad, pad);
      return header;
   }
}
