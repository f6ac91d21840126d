package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for text with emoji (reactions, message briefs); the emoji show with the system
 * emoji font.
 */
public class EmojiTextView extends AppCompatTextView {

   public EmojiTextView(Context context) {
      super(context);
   }

   public EmojiTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
