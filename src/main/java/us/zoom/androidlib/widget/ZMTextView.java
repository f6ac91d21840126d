package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose web links, under {@link LinkMovement}, go to its {@link OnClickLinkListener}
 * (when one is set) instead of straight to a browser.
 */
public class ZMTextView extends AppCompatTextView {

   /** Told of a tapped link. */
   public interface OnClickLinkListener {
      void onClickLink(String url);
   }

   /** Link movement that hands taps on URL spans of a ZMTextView to its listener. */
   public static class LinkMovement extends LinkMovementMethod {
      private static LinkMovement instance;

      public static LinkMovement getInstance() {
         if (instance == null) {
            instance = new LinkMovement();
         }
         return instance;
      }

      @Override
      public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
         if (event.getAction() == MotionEvent.ACTION_UP && widget instanceof ZMTextView && ((ZMTextView) widget).linkListener != null) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
               int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
               URLSpan[] spans = buffer.getSpans(off, off, URLSpan.class);
               if (spans.length > 0) {
                  ((ZMTextView) widget).linkListener.onClickLink(spans[0].getURL());
                  return true;
               }
            }
         }
         return super.onTouchEvent(widget, buffer, event);
      }
   }

   private OnClickLinkListener linkListener;

   public ZMTextView(Context context) {
      super(context);
   }

   public ZMTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setOnClickLinkListener(OnClickLinkListener listener) {
      linkListener = listener;
   }
}
