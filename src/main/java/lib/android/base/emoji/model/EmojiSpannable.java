package lib.android.base.emoji.model;

import android.text.SpannableStringBuilder;

/** Text whose emoji sequences have been marked with spans by the emoji parser. */
public class EmojiSpannable extends SpannableStringBuilder {
   public EmojiSpannable(CharSequence text) {
      super(text == null ? "" : text);
   }
}
