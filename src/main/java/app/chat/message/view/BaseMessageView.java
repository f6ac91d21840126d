package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.chat.ui2.MessageItem;

import com.brivivel.zoom.R;

/**
 * Base of the bubble rows (text, audio, preview, starred): the subclass inflates its layout, then the
 * views are looked up (each may be missing from a layout). Binding an item shows its sender and text
 * in the subclass's text colour on the subclass's bubble.
 */
public class BaseMessageView extends ChatMessageView {
   public TextView textView;
   public TextView nameView;
   public View contentLayout;
   public View contentView;
   public View bubbleView;
   public View sideBar;
   public View avatarView;
   public View actionDescView;
   public View hintView;
   public View optionalView;
   public ProgressBar progressBar;
   public ImageView statusImageView;
   public ImageView voiceIcon;
   public View multiFileLayout;
   public View multiImageLayout;
   public TextView bigEmojiText;
   public TextView externalUserText;

   public BaseMessageView(Context context) {
      super(context);
      inflateLayout();
      initViews();
   }

   /** Inflates the row's layout into this view: by default the bubble row's body. */
   public void inflateLayout() {
      inflate(getContext(), R.layout.zm_message_row_body, this);
   }

   public void initViews() {
      textView = findViewById(R.id.txtMessage);
      nameView = findViewById(R.id.txtScreenName);
      contentLayout = findViewById(R.id.panelMessage);
      contentView = findViewById(R.id.panelMsgLayout);
      // the row's own avatar bubble, which a starred row's header replaces (the text stays)
      bubbleView = findViewById(R.id.avatarView);
      sideBar = findViewById(R.id.zm_message_side_bar);
      avatarView = findViewById(R.id.avatarView);
      actionDescView = findViewById(R.id.txtActionDes);
      hintView = findViewById(R.id.txtHint);
      optionalView = findViewById(R.id.panelOptional);
      progressBar = findViewById(R.id.progressBar1);
      statusImageView = findViewById(R.id.imgStatus);
      voiceIcon = findViewById(R.id.imgVoice);
      multiFileLayout = findViewById(R.id.multiFileLayout);
      multiImageLayout = findViewById(R.id.multiImageLayout);
      bigEmojiText = findViewById(R.id.txtBigEmoji);
      externalUserText = findViewById(R.id.txtExternalUser);
      // views that a layout lacks stay null; a row with no side bar still has a (hidden) one to hide
      if (sideBar == null) {
         sideBar = new View(getContext());
      }
   }

   /** The bubble behind the text; null keeps the layout's background. */
   public Drawable getMesageBackgroudDrawable() {
      return null;
   }

   public int getTextColor() {
      return getResources().getColor(R.color.zm_v2_txt_primary);
   }

   /** Shows the status icon with the given image, or hides it. */
   public void showStateIcon(boolean show, int imageRes) {
      if (statusImageView == null) {
         return;
      }
      if (show) {
         statusImageView.setImageResource(imageRes);
         statusImageView.setVisibility(View.VISIBLE);
      } else {
         statusImageView.setVisibility(View.GONE);
      }
   }

   @Override
   public void setMessageItem(MessageItem item) {
      super.setMessageItem(item);
      if (item == null) {
         return;
      }
      if (textView != null) {
         textView.setText(item.text != null ? item.text : item.body);
         textView.setTextColor(getTextColor());
      }
      if (nameView != null) {
         nameView.setText(item.screenName);
      }
      Drawable bubble = getMesageBackgroudDrawable();
      if (bubble != null && contentLayout != null) {
         contentLayout.setBackground(bubble);
      }
   }
}
