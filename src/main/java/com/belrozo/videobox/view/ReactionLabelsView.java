package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.util2.UiUtils;

/**
 * The reactions under a chat message: one label a reaction ("emoji count"). A tap on a label goes to
 * the row's reaction listener with that emoji. Hidden while the message has no reaction.
 */
public class ReactionLabelsView extends LinearLayout {

   public ReactionLabelsView(Context context) {
      this(context, null);
   }

   public ReactionLabelsView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(HORIZONTAL);
   }

   /** Shows the labels of item's reactions; listener (may be null) hears the taps. */
   public void i(final MessageItem item, final MessageItemView.OnClickReactionLabelListener listener) {
      removeAllViews();
      if (item == null || item.reactions == null || item.reactions.isEmpty()) {
         setVisibility(GONE);
         return;
      }
      int gap = UiUtils.dpToPx(getContext(), 4.0f);
      for (Map.Entry<String, Integer> reaction : item.reactions.entrySet()) {
         final String emoji = reaction.getKey();
         TextView label = new TextView(getContext());
         label.setText(emoji + " " + reaction.getValue());
         label.setPadding(gap, 0, gap, 0);
         label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null) {
                  listener.onReactionLabelClick(v, item, emoji);
               }
            }
         });
         addView(label);
      }
      setVisibility(VISIBLE);
   }
}
