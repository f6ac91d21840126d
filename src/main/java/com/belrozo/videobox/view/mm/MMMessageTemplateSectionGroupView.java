package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;

import com.belrozo.videobox.TemplateCard;

/**
 * The sections of a template card, one card each (MMMessageTemplateItemView) on the given background; hidden when the card
 * has none. A tap on a section is a tap on the message, a long press asks for the message's menu.
 */
public class MMMessageTemplateSectionGroupView extends LinearLayout {
   private MessageItemView.OnClickMessageListener onClickMessageListener;
   private MessageItemView.MessageContextMenuListener onShowContextMenuListener;
   private MessageItemView.OnClickTemplateListener onClickTemplateListener;
   private MessageItemView.OnClickActionMoreListener onClickActionMoreListener;
   private MessageItemView.OnClickTemplateActionMoreListener onClickTemplateActionMoreListener;

   public MMMessageTemplateSectionGroupView(Context context) {
      super(context);
      setOrientation(VERTICAL);
   }

   public MMMessageTemplateSectionGroupView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
   }

   public void setOnClickMessageListener(MessageItemView.OnClickMessageListener listener) {
      onClickMessageListener = listener;
   }

   public void setOnShowContextMenuListener(MessageItemView.MessageContextMenuListener listener) {
      onShowContextMenuListener = listener;
   }

   public void setmOnClickTemplateListener(MessageItemView.OnClickTemplateListener listener) {
      onClickTemplateListener = listener;
   }

   public void setmOnClickActionMoreListener(MessageItemView.OnClickActionMoreListener listener) {
      onClickActionMoreListener = listener;
   }

   public void setmOnClickTemplateActionMoreListener(MessageItemView.OnClickTemplateActionMoreListener listener) {
      onClickTemplateActionMoreListener = listener;
   }

   public MessageItemView.OnClickTemplateListener getmOnClickTemplateListener() {
      return onClickTemplateListener;
   }

   /** Shows the card's sections for the message, each on the background drawable bgRes. */
   public void g(MessageItem item, TemplateCard card, int bgRes) {
      removeAllViews();
      if (card == null || card.sections == null || card.sections.isEmpty()) {
         setVisibility(GONE);
         return;
      }
      setVisibility(VISIBLE);
      // the row that holds the card is told of taps in its sections (TemplateHost)
      android.view.ViewParent row = getParent();
      while (row != null && !(row instanceof MessageItemView)) {
         row = row.getParent();
      }
      for (TemplateCard section : card.sections) {
         MMMessageTemplateItemView block = new MMMessageTemplateItemView(getContext());
         block.setBackgroundResource(bgRes);
         block.messageItem = item;
         if (row != null) {
            block.host = new app.chat.ui2.TemplateHost((MessageItemView) row);
            block.host.templateCallback = new app.chat.ui2.MessageTemplateListener(block);
         }
         block.setTemplate(section);
         block.setOnClickListener(v -> {
            if (onClickMessageListener != null) {
               onClickMessageListener.onClickMessage(item);
            }
         });
         block.setOnLongClickListener(v -> onShowContextMenuListener != null
               && onShowContextMenuListener.onShowContextMenu(v, item));
         addView(block);
      }
   }
}
