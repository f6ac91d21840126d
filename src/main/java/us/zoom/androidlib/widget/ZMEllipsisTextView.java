package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that shortens its text with an ellipsis. a(text, keepEnd) keeps the last
 * keepEnd characters visible (e.g. a suffix such as a member count) and shortens what is before.
 */
public class ZMEllipsisTextView extends AppCompatTextView {
   public ZMEllipsisTextView(Context context) {
      this(context, null);
   }

   public ZMEllipsisTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setSingleLine(true);
      setEllipsize(TextUtils.TruncateAt.END);
   }

   public void a(String text, int keepEnd) {
      if (text == null) {
         setText("");
         return;
      }
      // With no end to keep, the view's own end ellipsis does the work.
      setEllipsize(keepEnd > 0 ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END);
      setText(text);
   }
}
