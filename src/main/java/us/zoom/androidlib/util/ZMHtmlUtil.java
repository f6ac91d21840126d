package us.zoom.androidlib.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/** Turns a small piece of HTML into text whose links report their clicks to a listener. */
public final class ZMHtmlUtil {

   public interface OnURLSpanClickListener {
      /** A link was tapped: the view, the link's URL and the link's text. */
      void onClick(View widget, String url, String text);
   }

   private ZMHtmlUtil() {
   }

   public static SpannableStringBuilder fromHtml(Context context, String html, final OnURLSpanClickListener listener) {
      Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
      SpannableStringBuilder out = new SpannableStringBuilder(spanned);
      if (listener == null) {
         return out;
      }
      for (URLSpan span : out.getSpans(0, out.length(), URLSpan.class)) {
         int start = out.getSpanStart(span);
         int end = out.getSpanEnd(span);
         int flags = out.getSpanFlags(span);
         final String url = span.getURL();
         final String text = out.subSequence(start, end).toString();
         out.removeSpan(span);
         out.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               listener.onClick(widget, url, text);
            }
         }, start, end, flags);
      }
      return out;
   }

   /** As above; with underline false the links are drawn without an underline. */
   public static SpannableStringBuilder fromHtml(Context context, String html, OnURLSpanClickListener listener, final boolean underline) {
      SpannableStringBuilder out = fromHtml(context, html, listener);
      if (!underline) {
         for (ClickableSpan span : out.getSpans(0, out.length(), ClickableSpan.class)) {
            int start = out.getSpanStart(span);
            int end = out.getSpanEnd(span);
            out.setSpan(new android.text.style.UnderlineSpan() {
               @Override
               public void updateDrawState(android.text.TextPaint ds) {
                  ds.setUnderlineText(false);
               }
            }, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
      }
      return out;
   }

   /** fromHtml under the name some callers use. */
   public static SpannableStringBuilder b(Context context, String html, OnURLSpanClickListener listener) {
      return fromHtml(context, html, listener);
   }

   /** fromHtml with underline under the name some callers use. */
   public static SpannableStringBuilder a(Context context, String html, OnURLSpanClickListener listener, boolean underline) {
      return fromHtml(context, html, listener, underline);
   }
}
