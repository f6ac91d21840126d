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
   public String colorName;
   public boolean bold;
   public boolean italic;
   public boolean strike;

   public TemplateStyle() {
   }

   public TemplateStyle(String color, boolean bold, boolean italic, boolean strike) {
      this.colorName = color;
      this.bold = bold;
      this.italic = italic;
      this.strike = strike;
   }

   /** The color, or null when none is set or it does not parse. */
   public Integer color() {
      if (colorName == null || colorName.isEmpty()) {
         return null;
      }
      try {
         return Color.parseColor(colorName);
      } catch (IllegalArgumentException ex) {
         return "orange".equalsIgnoreCase(colorName) ? Color.parseColor("#FFA500") : null;
      }
   }

   private int typefaceStyle() {
      return (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
   }

   /** Applies the style to the whole view. */
   public void applyTo(TextView view) {
      if (view == null) {
         return;
      }
      Integer color = color();
      if (color != null) {
         view.setTextColor(color);
      }
      view.setTypeface(Typeface.create(view.getTypeface(), typefaceStyle()), typefaceStyle());
      int flags = view.getPaintFlags();
      view.setPaintFlags(strike ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
   }

   /** Applies the style to the range [start, end) of the text. */
   public void applyTo(Spannable text, int start, int end) {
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
      if (strike) {
         text.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
   }
}
