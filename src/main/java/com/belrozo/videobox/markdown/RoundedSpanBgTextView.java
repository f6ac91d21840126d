package com.belrozo.videobox.markdown;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the markdown (template) texts: its code parts are drawn by rounded background spans,
 * and a tap on a link goes to its link listener when one is set (else the link opens as usual).
 */
public class RoundedSpanBgTextView extends AppCompatTextView {

   /** Told the URL of a tapped link. */
   public interface LinkListener {
      void onClickLink(String url);
   }

   private LinkListener mLinkListener;

   public RoundedSpanBgTextView(Context context) {
      super(context);
   }

   public RoundedSpanBgTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setmLinkListener(LinkListener listener) {
      mLinkListener = listener;
   }

   /**
    * Link movement of these views: a tap (down and up on the same link) on a URL span is handed to
    * the view's link listener; other clickable spans, or views without a listener, click as usual.
    */
   public static class a extends LinkMovementMethod {
      private static a instance;

      public static a a() {
         if (instance == null) {
            instance = new a();
         }
         return instance;
      }

      @Override
      public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
         int action = event.getAction();
         if (action != MotionEvent.ACTION_UP || !(widget instanceof RoundedSpanBgTextView)
               || ((RoundedSpanBgTextView) widget).mLinkListener == null) {
            return super.onTouchEvent(widget, buffer, event);
         }
         Layout layout = widget.getLayout();
         if (layout == null) {
            return super.onTouchEvent(widget, buffer, event);
         }
         int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
         int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
         int line = layout.getLineForVertical(y);
         int off = layout.getOffsetForHorizontal(line, x);
         ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
         if (spans.length > 0 && spans[0] instanceof URLSpan) {
            ((RoundedSpanBgTextView) widget).mLinkListener.onClickLink(((URLSpan) spans[0]).getURL());
            return true;
         }
         return super.onTouchEvent(widget, buffer, event);
      }
   }
}
