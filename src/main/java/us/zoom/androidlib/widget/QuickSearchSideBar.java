package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The column of letters at the right of a quick-search list: touching or dragging over a letter
 * reports it, and the list jumps to that letter's section.
 */
public class QuickSearchSideBar extends View {

   /** Told which letter is touched. */
   public interface OnLetterTouchListener {
      void onLetterTouched(char letter);
   }

   /** The sections the bar offers, top to bottom: starred, A to Z, then all others. */
   public static final String DEFAULT_CATEGORY_CHARS = "!ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

   private String categoryChars = DEFAULT_CATEGORY_CHARS;
   private OnLetterTouchListener listener;
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

   public QuickSearchSideBar(Context context) {
      this(context, null);
   }

   public QuickSearchSideBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setColor(0xFF747487);
      paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
   }

   public String getCategoryChars() {
      return categoryChars;
   }

   public void setOnLetterTouchListener(OnLetterTouchListener l) {
      listener = l;
   }

   /** The letter at a height of the bar, or 0 off the bar. */
   public char letterAt(float y) {
      int n = categoryChars.length();
      int h = getHeight() - getPaddingTop() - getPaddingBottom();
      if (n == 0 || h <= 0) {
         return 0;
      }
      int index = (int) ((y - getPaddingTop()) * n / h);
      if (index < 0 || index >= n) {
         return 0;
      }
      return categoryChars.charAt(index);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getActionMasked();
      if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
         char c = letterAt(event.getY());
         if (c != 0 && listener != null) {
            listener.onLetterTouched(c);
         }
         return true;
      }
      return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      int n = categoryChars.length();
      if (n == 0) {
         return;
      }
      float step = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) n;
      float x = getWidth() / 2f;
      for (int i = 0; i < n; i++) {
         char c = categoryChars.charAt(i);
         canvas.drawText(c == '!' ? "\u2605" : String.valueOf(c), x, getPaddingTop() + step * i + step / 2 + paint.getTextSize() / 3, paint);
      }
   }
}
