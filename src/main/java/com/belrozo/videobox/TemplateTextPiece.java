package com.belrozo.videobox;

import android.text.Spannable;
import android.text.Annotation;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.text.MailtoSpan;
import app.text.UrlImageParser;

import com.belrozo.videobox.markdown.RoundedSpanBgTextView;

/**
 * Template model: one piece of a rich template text: plain text, a link, inline code or an inline
 * image, with an optional style.
 */
public class TemplateTextPiece {
   public static final String TYPE_TEXT = "text";
   public static final String TYPE_LINK = "link";
   public static final String TYPE_CODE = "code";
   public static final String TYPE_IMAGE = "image";

   /** The piece's type (TYPE_*); an unknown type is shown as plain text. */
   public String type;
   /** The text shown. */
   public String text;
   /** The link or image address. */
   public String url;
   public TemplateStyle style;

   public TemplateTextPiece() {
   }

   public TemplateTextPiece(String type, String text, String url, TemplateStyle style) {
      this.type = type;
      this.text = text;
      this.url = url;
      this.style = style;
   }

   /**
    * Appends this piece to the text being built for the view. An inline image shows a placeholder
    * at once; callback is told when the image has loaded, so the view can redraw. A code piece is
    * marked for the view, which draws its background line by line (RoundedSpanBgTextView).
    */
   public void appendTo(SpannableStringBuilder sb, TextView view, TemplateTextPiece next, UrlImageParser.ImageLoadCallback callback) {
      int start = sb.length();
      if (TYPE_IMAGE.equals(type)) {
         if (url == null || url.isEmpty()) {
            return;
         }
         UrlImageParser parser = new UrlImageParser(view.getContext());
         parser.listener = callback;
         sb.append('\uFFFC');
         sb.setSpan(new ImageSpan(parser.loadDrawable(url), url), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         return;
      }
      if (text == null || text.isEmpty()) {
         return;
      }
      sb.append(text);
      int end = sb.length();
      if (style != null) {
         style.applyTo(sb, start, end);
      }
      if (TYPE_LINK.equals(type) && url != null && !url.isEmpty()) {
         sb.setSpan(url.startsWith("mailto:") ? new MailtoSpan(url) : new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else if (TYPE_CODE.equals(type)) {
         sb.setSpan(new Annotation(RoundedSpanBgTextView.CODE, ""), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
   }
}
