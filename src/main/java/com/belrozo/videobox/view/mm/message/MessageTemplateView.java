/*
 * Fills two stacked text views from a template block. setTemplate hides the whole view for a null
 * block; otherwise it sets the title, and it sets the sub-title when one exists, hiding the
 * sub-title view when there is none. A supported title or sub-title gets its text from text(); an
 * unsupported one shows its fallback string. text() builds a SpannableStringBuilder from the rich
 * pieces in order, or returns the plain string, or "" when both are missing.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belrozo.videobox.TemplateTextPiece;
import com.belrozo.videobox.TemplateHead;
import com.belrozo.videobox.TemplateSubTitle;
import com.belrozo.videobox.markdown.RoundedSpanBgTextView;

/**
 * One template block (a title with its sub-title): the rich pieces when there are any, else the
 * text, else (for a block newer than this client reads) the fallback text.
 */
public class MessageTemplateView extends LinearLayout {
   public final RoundedSpanBgTextView titleView;
   public final RoundedSpanBgTextView subTitleView;

   public MessageTemplateView(Context context) {
      this(context, null);
   }

   public MessageTemplateView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      titleView = new RoundedSpanBgTextView(context);
      subTitleView = new RoundedSpanBgTextView(context);
      addView(titleView);
      addView(subTitleView);
   }

   public void setTemplate(TemplateHead block) {
      if (block == null) {
         setVisibility(GONE);
         return;
      }
      setVisibility(VISIBLE);
      titleView.setText(block.isSupported() ? text(block.pieces, block.text, titleView) : block.fallback);
      // The movement method is set again on every call, so the view keeps routing touches to spans
      // in whatever text it was just given.
      titleView.setMovementMethod(RoundedSpanBgTextView.LinkMovement.getInstance());
      TemplateSubTitle sub = block.subTitle;
      if (sub == null) {
         subTitleView.setVisibility(GONE);
      } else {
         subTitleView.setVisibility(VISIBLE);
         subTitleView.setText(sub.isSupported() ? text(sub.pieces, sub.text, subTitleView) : sub.fallback);
         subTitleView.setMovementMethod(RoundedSpanBgTextView.LinkMovement.getInstance());
      }
   }

   private CharSequence text(java.util.List<TemplateTextPiece> pieces, String plain, RoundedSpanBgTextView view) {
      if (pieces == null || pieces.isEmpty()) {
         return plain == null ? "" : plain;
      }
      SpannableStringBuilder sb = new SpannableStringBuilder();
      for (int i = 0; i < pieces.size(); i++) {
         // Each piece is told which piece follows it, with null for the last one; with three
         // pieces, the third gets null. view::invalidate gives the piece a way to ask the view to
         // redraw.
         TemplateTextPiece next = i + 1 < pieces.size() ? pieces.get(i + 1) : null;
         pieces.get(i).appendTo(sb, view, next, view::invalidate);
      }
      return sb;
   }
}
