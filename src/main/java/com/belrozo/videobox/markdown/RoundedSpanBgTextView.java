package com.belrozo.videobox.markdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.text.Annotation;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.text.BlockDrawableSpan;
import app.text.EdgeDrawableSpan;
import app.text.MarginDrawableSpan;
import app.util2.UiUtils;

import com.brivivel.zoom.R;

/**
 * Text view of the markdown (template) texts: its code parts get a rounded background drawn line by
 * line (a wrapped part keeps one background), and a tap on a link goes to its link listener when one
 * is set (else the link opens as usual).
 */
public class RoundedSpanBgTextView extends AppCompatTextView {
   /** The key of the Annotation that marks a code part (TemplateTextPiece). */
   public static final String CODE = "code";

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

   /** The code parts' backgrounds under the text: one block on a line, else rounded ends and full middle lines. */
   @Override
   protected void onDraw(Canvas canvas) {
      Layout layout = getLayout();
      if (getText() instanceof Spanned && layout != null) {
         Spanned text = (Spanned) getText();
         int h = UiUtils.dpToPx(getContext(), 2.0f);
         canvas.save();
         canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
         for (Annotation code : text.getSpans(0, text.length(), Annotation.class)) {
            if (!CODE.equals(code.getKey())) {
               continue;
            }
            int start = text.getSpanStart(code);
            int end = text.getSpanEnd(code);
            int startLine = layout.getLineForOffset(start);
            int endLine = layout.getLineForOffset(end);
            MarginDrawableSpan span = startLine == endLine ? new BlockDrawableSpan(h, h / 2, codeBackground(true, true))
                  : new EdgeDrawableSpan(h, h / 2, codeBackground(true, false), codeBackground(false, false), codeBackground(false, true));
            span.drawLine(canvas, layout, startLine, endLine, (int) layout.getPrimaryHorizontal(start), (int) layout.getPrimaryHorizontal(end));
         }
         canvas.restore();
      }
      super.onDraw(canvas);
   }

   private GradientDrawable codeBackground(boolean roundStart, boolean roundEnd) {
      float r = UiUtils.dpToPx(getContext(), 4.0f);
      float s = roundStart ? r : 0;
      float e = roundEnd ? r : 0;
      GradientDrawable d = new GradientDrawable();
      d.setColor(ContextCompat.getColor(getContext(), R.color.zm_mm_markdown_code_bg));
      d.setCornerRadii(new float[] {s, s, e, e, e, e, s, s});
      return d;
   }

   /**
    * Link movement of these views: a tap (down and up on the same link) on a URL span is handed to
    * the view's link listener; other clickable spans, or views without a listener, click as usual.
    */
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
