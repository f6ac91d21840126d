package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.files.ui.MessageItemView;

/**
 * The copy of a message row shown above the message menu (ReactionContextMenuDialog puts the row
 * view into itemContainer).
 */
public class PBXReactionContextMenuHeaderView extends FrameLayout {
   public MessageItemView itemView;
   public final FrameLayout itemContainer;

   public PBXReactionContextMenuHeaderView(Context context) {
      this(context, null);
   }

   public PBXReactionContextMenuHeaderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      itemContainer = new FrameLayout(context);
      addView(itemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
   }
}
