package app.chat.message.view;

import android.view.View;

import app.chat.ui2.LinkPreviewItem;
import app.chat.ui2.MessageItemView;

/** A tap on a link preview row: the row's tag is its preview; the row's listener gets its address. */
public final class PreviewClickListener implements View.OnClickListener {
   public final MessageItemView2 owner;

   public PreviewClickListener(MessageItemView2 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      MessageItemView.OnClickLinkPreviewListener listener = owner.getOnClickLinkPreviewListener();
      if (listener != null && view.getTag() instanceof LinkPreviewItem) {
         listener.onLinkPreviewClick(owner.getMessageItem(), ((LinkPreviewItem) view.getTag()).url);
      }
   }
}
