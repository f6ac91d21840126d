/*
 * Shows one template card: setTemplate hides the whole view when there is no card or head,
 * otherwise fills the title, then elements builds the files, items and actions below, then the
 * sub-title collapsed to COLLAPSED_LINES. "Show more" is shown right away when the card asks for
 * it, otherwise it is hidden and an EllipsisCheckRunnable is posted to the sub-title; onClick
 * lifts the line cap. host and messageItem are read only by elements, so whoever sets them must do
 * so before setTemplate.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ui2.AttachmentsView;
import app.chat.ui2.EllipsisCheckRunnable;
import app.chat.ui2.ExpandClickListener;
import app.chat.ui2.TemplateActionClickListener;
import app.chat.ui2.TemplateItemClickListener;
import app.chat.ui2.TemplateToggleClickListener;
import app.chat.ui2.TextViewsRefresher;

import com.belrozo.videobox.TemplateTextPiece;
import com.belrozo.videobox.TemplateHead;
import com.belrozo.videobox.TemplateCollapsibleItem;
import com.belrozo.videobox.TemplateSubTitle;
import com.belrozo.videobox.TemplateCard;
import com.belrozo.videobox.markdown.RoundedSpanBgTextView;
import com.brivivel.zoom.R;

import java.util.List;

/**
 * The template card of a template message: its title and its sub-title (rich pieces, whose inline
 * images redraw both texts when they load). The sub-title shows four lines; when it is longer, "Show
 * more" appears and opens it in full.
 */
public class MMMessageTemplateItemView extends LinearLayout implements View.OnClickListener {
   /**
    * Line cap of the collapsed sub-title; onClick replaces it with Integer.MAX_VALUE.
    */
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
      // The three text views looked up next come from this layout; views that elements adds later
      // are appended after them, so they sit below the sub-title and "Show more".
      inflate(context, R.layout.zm_mm_message_template_item, this);
      titleView = findViewById(R.id.titleTxt);
      subTitleView = findViewById(R.id.subTitleTxt);
      moreView = findViewById(R.id.txtShowMore);
      moreView.setOnClickListener(this);
   }

   public void setTemplate(TemplateCard card) {
      TemplateHead head = card == null ? null : card.head;
      // Hiding returns before elements, so a reused view keeps its old files and items, only
      // hidden.
      if (head == null) {
         setVisibility(GONE);
         return;
      }
      setVisibility(VISIBLE);
      // One refresher for both texts is handed to every piece, so an inline image that loads in
      // either text can redraw both.
      TextViewsRefresher refresher = new TextViewsRefresher(this, titleView, subTitleView);
      titleView.setMovementMethod(RoundedSpanBgTextView.LinkMovement.getInstance());
      // A head the code cannot render shows its fallback text instead of its pieces.
      titleView.setText(head.isSupported() ? text(head.pieces, head.text, titleView, refresher) : head.fallback);
      // Runs before the sub-title check, so files, items and actions are filled even when the card
      // has no sub-title.
      elements(card, head.text);
      TemplateSubTitle sub = head.subTitle;
      if (sub == null) {
         subTitleView.setVisibility(GONE);
         moreView.setVisibility(GONE);
         return;
      }
      subTitleView.setVisibility(VISIBLE);
      subTitleView.setMovementMethod(RoundedSpanBgTextView.LinkMovement.getInstance());
      subTitleView.setText(sub.isSupported() ? text(sub.pieces, sub.text, subTitleView, refresher) : sub.fallback);
      // Reset on every call, so a reused view that onClick had opened starts collapsed again.
      subTitleView.setMaxLines(COLLAPSED_LINES);
      subTitleView.setEllipsize(TextUtils.TruncateAt.END);
      if (card.showMore) {
         moreView.setVisibility(VISIBLE);
      } else {
         moreView.setVisibility(GONE);
         // Posted rather than run now, so it runs after this call returns, on the view's thread.
         subTitleView.post(new EllipsisCheckRunnable(this, subTitleView, moreView, card));
      }
   }

   /**
    * Null or empty pieces give the plain text, or "" when that is null too. Otherwise each piece
    * appends itself and is given the piece after it: with three pieces, piece 0 sees piece 1,
    * piece 1 sees piece 2, piece 2 sees null.
    */
   private static CharSequence text(List<TemplateTextPiece> pieces, String plain, TextView view, TextViewsRefresher refresher) {
      if (pieces == null || pieces.isEmpty()) {
         return plain == null ? "" : plain;
      }
      SpannableStringBuilder sb = new SpannableStringBuilder();
      for (int i = 0; i < pieces.size(); i++) {
         pieces.get(i).appendTo(sb, view, i + 1 < pieces.size() ? pieces.get(i + 1) : null, refresher);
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

   /**
    * The card's files (AttachmentsView), its items (the title picks the item; closed, "Show more"
    * opens its text; open, "Show less" closes it) and, when it has actions, the button that offers them.
    */
   private void elements(TemplateCard card, String text) {
      // Created on the first call only; later calls reuse these three views and only refill them.
      if (attachmentsView == null) {
         attachmentsView = new AttachmentsView(getContext());
         itemsGroup = new LinearLayout(getContext());
         itemsGroup.setOrientation(VERTICAL);
         actionsButton = link(getContext().getString(R.string.zm_mm_template_actions));
         addView(attachmentsView);
         addView(itemsGroup);
         addView(actionsButton);
      }
      attachmentsView.setData(card.attachments);
      // Item rows are rebuilt from scratch on each call, so listeners from the previous card are
      // dropped.
      itemsGroup.removeAllViews();
      for (TemplateCollapsibleItem item : card.items) {
         TextView title = link(item.title);
         title.setOnClickListener(new TemplateItemClickListener(this, item));
         LinearLayout collapsed = new LinearLayout(getContext());
         TextView more = link(getContext().getString(R.string.zm_mm_template_show_more));
         collapsed.addView(more);
         LinearLayout expanded = new LinearLayout(getContext());
         expanded.setOrientation(VERTICAL);
         TextView itemText = new TextView(getContext());
         itemText.setText(item.text);
         TextView less = link(getContext().getString(R.string.zm_mm_template_show_less));
         expanded.addView(itemText);
         expanded.addView(less);
         more.setOnClickListener(new ExpandClickListener(this, collapsed, expanded, less, item));
         less.setOnClickListener(new TemplateToggleClickListener(this, collapsed, expanded, more, item));
         // item.expanded decides which of the two rows starts visible; the two listeners switch
         // between them.
         collapsed.setVisibility(item.expanded ? GONE : VISIBLE);
         expanded.setVisibility(item.expanded ? VISIBLE : GONE);
         itemsGroup.addView(title);
         itemsGroup.addView(collapsed);
         itemsGroup.addView(expanded);
      }
      // Hidden when the card has no actions or no host was set; the listener needs host, so it is
      // only attached when there is one.
      actionsButton.setVisibility(card.actions.isEmpty() || host == null ? GONE : VISIBLE);
      if (host != null) {
         actionsButton.setOnClickListener(new TemplateActionClickListener(host, messageItem, text, card.actions));
      }
   }

   private TextView link(String text) {
      TextView view = new TextView(getContext());
      view.setText(text);
      // Every link-styled text here (item titles, show more/less, actions) gets the template link
      // color.
      view.setTextColor(getResources().getColor(R.color.zm_template_link, null));
      return view;
   }

   /**
    * Null until the first setTemplate that reaches elements.
    */
   public AttachmentsView attachmentsView;
   public LinearLayout itemsGroup;
   public TextView actionsButton;

   // For the template listeners, app.chat.ui2.Template*ClickListener: the
   // message row that holds the card (told of taps in it) and the message the card belongs to.
   public app.chat.ui2.TemplateHost host;
   /**
    * Both are read only inside elements, so they must be assigned before setTemplate to reach the
    * actions listener.
    */
   public app.chat.ui2.MessageItem messageItem;
}
