package app.ui.quicksearch;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * A text with spans put on given parts of it, e.g. a clickable "SMS" inside "Resend by SMS or
 * phone call".
 */
public class LinkTextBuilder extends SpannableStringBuilder {

   public LinkTextBuilder(CharSequence text) {
      super(text == null ? "" : text);
   }

   /** Puts the spans on the first place where part occurs; nothing when it does not occur. */
   public LinkTextBuilder addSpans(String part, Object... spans) {
      int start = part == null || part.isEmpty() ? -1 : toString().indexOf(part);
      if (start < 0) {
         return this;
      }
      for (Object span : spans) {
         setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      return this;
   }
}
