package app.chat.message.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.ZMGifView;

/**
 * Base of the GIPHY rows: the subclass inflates its layout in initViews (called by this constructor),
 * then the sender, markers, GIF and reaction views are looked up. GIFs are shown 200 x 150 dp.
 */
public abstract class BaseGiphyMessageView extends MessageItemView {
   public MessageItem messageItem;
   public AvatarView avatarView;
   public TextView nameView;
   public View unreadIcon;
   public View starredIcon;
   public ZMGifView bubbleView;
   public View sendingView;
   public View contentContainer;
   public ReactionLabelsView reactionLabels;
   public int gifWidth;
   public int gifHeight;

   public BaseGiphyMessageView(Context context) {
      super(context);
      initViews();
      avatarView = findViewById(R.id.avatarView);
      nameView = findViewById(R.id.txtScreenName);
      unreadIcon = findViewById(R.id.newMessage);
      starredIcon = findViewById(R.id.zm_mm_starred);
      bubbleView = findViewById(R.id.imgGiphy);
      sendingView = findViewById(R.id.panelGiphySending);
      contentContainer = findViewById(R.id.panelMessage);
      reactionLabels = findViewById(R.id.reaction_labels_view);
      gifWidth = UiUtils.dpToPx(context, 200.0f);
      gifHeight = UiUtils.dpToPx(context, 150.0f);
   }

   /** Inflates the row's layout into this view. */
   public abstract void initViews();

   @Override
   public MessageItem getMessageItem() {
      return messageItem;
   }

   /** The reactions under the GIF, hidden where the item hides them. */
   public void setReactionLabels(MessageItem item) {
      if (item == null || reactionLabels == null) {
         return;
      }
      if (item.hideReactions || item.hideStarAndReactions) {
         reactionLabels.setVisibility(GONE);
      } else {
         reactionLabels.i(item, getOnClickReactionLabelListener());
      }
   }

   /** A null name keeps the shown one. */
   public void setScreenName(String name) {
      if (name != null && nameView != null) {
         nameView.setText(name);
      }
   }

   /** The GIF is not downloaded yet: a placeholder in its place. */
   public void showGiphyPlaceholder() {
      if (bubbleView != null) {
         bubbleView.setImageResource(R.drawable.zm_giphy_placeholder);
      }
   }
}
