package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line title whose text size shrinks (down to half the size it was given) until the text
 * fits the view's width. (Written for WebPageDialog's title.)
 */
public class ZMDynTextSizeTextView extends AppCompatTextView {
   private float maxTextSize;

   public ZMDynTextSizeTextView(Context context) {
      this(context, null);
   }

   public ZMDynTextSizeTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      maxTextSize = getTextSize();
      setSingleLine(true);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
      if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
         float size = maxTextSize;
         CharSequence text = getText();
         getPaint().setTextSize(size);
         while (size > maxTextSize / 2 && getPaint().measureText(text, 0, text.length()) > available) {
            size -= 1;
            getPaint().setTextSize(size);
         }
         setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
