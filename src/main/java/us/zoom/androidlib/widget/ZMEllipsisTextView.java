package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that, when too long, is shortened with "…" while its last keepTail characters (a
 * suffix such as a role) stay visible.
 */
public class ZMEllipsisTextView extends AppCompatTextView {

   private String fullText = "";
   private int keepTail;

   public ZMEllipsisTextView(Context context) {
      super(context);
      setSingleLine(true);
   }

   public ZMEllipsisTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setSingleLine(true);
   }

   public void setEllipsisText(String text, int keepTail) {
      this.fullText = text == null ? "" : text;
      this.keepTail = Math.max(0, Math.min(keepTail, fullText.length()));
      setEllipsize(TextUtils.TruncateAt.END);
      setText(fullText);
      requestLayout();
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (keepTail <= 0) {
         return;
      }
      int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
      if (available <= 0 || getPaint().measureText(fullText) <= available) {
         return;
      }
      String tail = fullText.substring(fullText.length() - keepTail);
      float headWidth = available - getPaint().measureText(tail);
      CharSequence head = TextUtils.ellipsize(fullText.substring(0, fullText.length() - keepTail),
            getPaint(), Math.max(0, headWidth), TextUtils.TruncateAt.END);
      String shown = head + tail;
      if (!shown.contentEquals(getText())) {
         setText(shown);
      }
   }
}
