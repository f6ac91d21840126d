package com.belrozo.videobox.util;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.belrozo.videobox.a.EmojiMarkSpan;

import lib.android.base.emoji.model.EmojiSpannable;

/**
 * Turns parsed text into its shown form: every emoji marked by the parser gets a size span, which
 * the views scale to their text size.
 */
public class EmojiSizeSpans {
   private static final EmojiSizeSpans INSTANCE = new EmojiSizeSpans();

   public static EmojiSizeSpans getInstance() {
      return INSTANCE;
   }

   /** The text as an EmojiSpannable, with a size span over each marked emoji that has none yet. */
   public EmojiSpannable addSizeSpans(CharSequence text) {
      EmojiSpannable result = text instanceof EmojiSpannable ? (EmojiSpannable) text : new EmojiSpannable(text);
      EmojiMarkSpan[] marks = result.getSpans(0, result.length(), EmojiMarkSpan.class);
      if (marks != null) {
         for (EmojiMarkSpan mark : marks) {
            int start = result.getSpanStart(mark);
            int end = result.getSpanEnd(mark);
            if (result.getSpans(start, end, SizeSpan.class).length == 0) {
               result.setSpan(new SizeSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
         }
      }
      return result;
   }

   /** Draws one emoji at a set size in pixels; 0 keeps the text's own size. */
   public static class SizeSpan extends MetricAffectingSpan {
      public int width;
      public int height;

      public void setSize(int width, int height) {
         this.width = width;
         this.height = height;
      }

      @Override
      public void updateMeasureState(TextPaint paint) {
         if (height > 0) {
            paint.setTextSize(height);
         }
      }

      @Override
      public void updateDrawState(TextPaint paint) {
         updateMeasureState(paint);
      }
   }
}
