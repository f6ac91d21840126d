package app.chat.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

/**
 * The emoji panel of a message's reactions, kept in a ViewStub inside its container until first
 * shown (EmojiPanelInflateListener applies the visibility chosen before); a picked emoji goes to
 * the listener.
 */
public class ReactionPanelController {
   /** The container the panel sits in; shown and hidden with the panel. */
   public final View panelView;
   public final ViewStub panelStub;
   public CommonEmojiPanelView emojiPanelView;
   public boolean panelVisible;
   public CommonEmojiPanelView.OnEmojiClickListener listener;

   public ReactionPanelController(ViewGroup container) {
      panelView = container;
      panelStub = new ViewStub(container.getContext(), R.layout.zm_mm_reaction_emoji_panel);
      container.addView(panelStub);
      panelStub.setOnInflateListener(new EmojiPanelInflateListener(this));
      container.setVisibility(View.GONE);
   }

   public void setPanelVisible(boolean visible) {
      panelVisible = visible;
      if (emojiPanelView == null) {
         if (visible) {
            panelStub.inflate();
            emojiPanelView.setOnEmojiClickListener(emoji -> {
               if (listener != null) {
                  listener.onCommonEmojiClick(emoji);
               }
            });
         }
      } else {
         panelView.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
   }
}
