package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;

/**
 * The emoji panel of a message's reactions, kept in a ViewStub inside its container until first
 * shown (EmojiPanelInflateListener applies the visibility chosen before).
 */
public class ReactionPanelController {
   /** The container the panel sits in; shown and hidden with the panel. */
   public View panelView;
   public CommonEmojiPanelView emojiPanelView;
   public boolean panelVisible;
}
