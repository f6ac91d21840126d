package com.belrozo.videobox.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrozo.videobox.util.m_2;

/** A text view that draws the emojis of parsed text (their size spans) at its own text size. */
public class EmojiTextView extends TextView {
   public EmojiTextView(Context context) {
      super(context);
   }

   public EmojiTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void setText(CharSequence text, BufferType type) {
      if (text instanceof Spanned) {
         Spanned spanned = (Spanned) text;
         int size = (int) getTextSize();
         for (m_2.a span : spanned.getSpans(0, spanned.length(), m_2.a.class)) {
            span.a(size, size);
         }
      }
      super.setText(text, type);
   }
}
