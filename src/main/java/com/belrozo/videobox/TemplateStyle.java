package com.belrozo.videobox;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Template model: the style of a template text (color by name or #hex, bold, italic, struck
 * through). It applies to a whole view, or to a range of a text as spans.
 */
public class TemplateStyle {
   /** Color as Color.parseColor reads it; null or an unknown name keeps the view's color. */
   public String a;
   public boolean c;
   public boolean d;
   public boolean e;

   public TemplateStyle() {
   }

   public TemplateStyle(String color, boolean bold, boolean italic, boolean strike) {
      this.a = color;
      this.c = bold;
      this.d = italic;
      this.e = strike;
   }

   /** The color, or null when none is set or it does not parse. */
   public Integer color() {
      if (a == null || a.isEmpty()) {
         return null;
      }
      try {
         return Color.parseColor(a);
      } catch (IllegalArgumentException ex) {
         return "orange".equalsIgnoreCase(a) ? Color.parseColor("#FFA500") : null;
      }
   }

   private int typefaceStyle() {
      return (c ? Typeface.BOLD : 0) | (d ? Typeface.ITALIC : 0);
   }

   /** Applies the style to the whole view. */
   public void b(TextView view) {
      if (view == null) {
         return;
      }
      Integer color = color();
      if (color != null) {
         view.setTextColor(color);
      }
      view.setTypeface(Typeface.create(view.getTypeface(), typefaceStyle()), typefaceStyle());
      int flags = view.getPaintFlags();
      view.setPaintFlags(e ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
   }

   /** Applies the style to the range [start, end) of the text. */
   public void a(Spannable text, int start, int end) {
      if (start >= end) {
         return;
      }
      Integer color = color();
      if (color != null) {
         text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (typefaceStyle() != 0) {
         text.setSpan(new StyleSpan(typefaceStyle()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (e) {
         text.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
   }
}
