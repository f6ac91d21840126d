package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ui2.EllipsisCheckRunnable;
import app.chat.ui2.TextViewsRefresher;

import com.belrozo.videobox.e$i;
import com.belrozo.videobox.e$l;
import com.belrozo.videobox.e$t;
import com.belrozo.videobox.e$v;
import com.belrozo.videobox.markdown.RoundedSpanBgTextView;
import com.brivivel.zoom.R;

import java.util.List;

/**
 * The template card of a template message: its title and its sub-title (rich pieces, whose inline
 * images redraw both texts when they load). The sub-title shows four lines; when it is longer, "Show
 * more" appears and opens it in full.
 */
public class MMMessageTemplateItemView extends LinearLayout implements View.OnClickListener {
   public static final int COLLAPSED_LINES = 4;

   public final RoundedSpanBgTextView titleView;
   public final RoundedSpanBgTextView subTitleView;
   public final TextView moreView;

   public MMMessageTemplateItemView(Context context) {
      this(context, null);
   }

   public MMMessageTemplateItemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      inflate(context, R.layout.zm_mm_message_template_item, this);
      titleView = findViewById(R.id.titleTxt);
      subTitleView = findViewById(R.id.subTitleTxt);
      moreView = findViewById(R.id.txtShowMore);
      moreView.setOnClickListener(this);
   }

   public void setTemplate(e$v card) {
      e$l head = card == null ? null : card.a;
      if (head == null) {
         setVisibility(GONE);
         return;
      }
      setVisibility(VISIBLE);
      TextViewsRefresher refresher = new TextViewsRefresher(this, titleView, subTitleView);
      titleView.setMovementMethod(RoundedSpanBgTextView.a.a());
      titleView.setText(head.b() ? text(head.g, head.d, titleView, refresher) : head.b);
      e$t sub = head.f;
      if (sub == null) {
         subTitleView.setVisibility(GONE);
         moreView.setVisibility(GONE);
         return;
      }
      subTitleView.setVisibility(VISIBLE);
      subTitleView.setMovementMethod(RoundedSpanBgTextView.a.a());
      subTitleView.setText(sub.b() ? text(sub.g, sub.d, subTitleView, refresher) : sub.b);
      if (card.showMore) {
         moreView.setVisibility(VISIBLE);
      } else {
         subTitleView.setMaxLines(COLLAPSED_LINES);
         subTitleView.setEllipsize(TextUtils.TruncateAt.END);
         moreView.setVisibility(GONE);
         subTitleView.post(new EllipsisCheckRunnable(this, subTitleView, moreView, card));
      }
   }

   private static CharSequence text(List<e$i> pieces, String plain, TextView view, TextViewsRefresher refresher) {
      if (pieces == null || pieces.isEmpty()) {
         return plain == null ? "" : plain;
      }
      SpannableStringBuilder sb = new SpannableStringBuilder();
      for (int i = 0; i < pieces.size(); i++) {
         pieces.get(i).b(sb, view, i + 1 < pieces.size() ? pieces.get(i + 1) : null, refresher);
      }
      return sb;
   }

   /** "Show more" opens the whole sub-title. */
   @Override
   public void onClick(View v) {
      subTitleView.setMaxLines(Integer.MAX_VALUE);
      subTitleView.setEllipsize(null);
      moreView.setVisibility(GONE);
   }

   // Added by the chat-ui2 part (the template listeners, app.chat.ui2.Template*ClickListener): the
   // message row that holds the card (told of taps in it) and the message the card belongs to.
   public app.chat.ui2.TemplateHost host;
   public app.chat.ui2.MessageItem messageItem;
}
