package com.belrozo.videobox.markdown;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;

/** Markdown helpers for texts already set on a view. */
public final class MarkdownViewUtils {
   private MarkdownViewUtils() {
   }

   /**
    * Makes the bare web addresses of the view's text tappable links; parts that are already links
    * (or other clickable spans) keep theirs.
    */
   public static void linkWebAddresses(TextView view) {
      if (view == null || view.getText() == null || view.getText().length() == 0) {
         return;
      }
      CharSequence text = view.getText();
      Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
      boolean added = false;
      Matcher m = Patterns.WEB_URL.matcher(spannable);
      while (m.find()) {
         if (spannable.getSpans(m.start(), m.end(), ClickableSpan.class).length > 0) {
            continue;
         }
         String url = m.group();
         if (!url.contains("://")) {
            url = "http://" + url;
         }
         spannable.setSpan(new URLSpan(url), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         added = true;
      }
      if (added && spannable != text) {
         view.setText(spannable);
      }
   }
}
