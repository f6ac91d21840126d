package app.chat.ui2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.view.AvatarView;

/**
 * A member cell of the chat members grid: the avatar, the name under it and, in remove mode, a
 * remove button. A tap on the avatar or the name goes to clickListener.
 */
public class ClickHost extends LinearLayout {
   public AvatarView avatarView;
   public TextView nameView;
   public TextView additionalInfoView;
   public ImageView removeButton;
   /** The view that reads the member's name out to accessibility services. */
   public View accessibilityView;
   /** Told of taps on the avatar or the name. */
   public View.OnClickListener clickListener;

   public ClickHost(Context context) {
      super(context);
      setOrientation(VERTICAL);
      setGravity(Gravity.CENTER_HORIZONTAL);
      removeButton = new ImageView(context);
      removeButton.setImageResource(android.R.drawable.ic_delete);
      removeButton.setVisibility(GONE);
      avatarView = new AvatarView(context);
      nameView = new TextView(context);
      additionalInfoView = new TextView(context);
      additionalInfoView.setVisibility(GONE);
      addView(removeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      addView(avatarView, new LayoutParams(dp(48), dp(48)));
      addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      addView(additionalInfoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      accessibilityView = avatarView;
      avatarView.setOnClickListener(new DelegatingClickListener(this));
      nameView.setOnClickListener(new ForwardingClickListener(this));
   }

   private int dp(int value) {
      return (int) (value * getResources().getDisplayMetrics().density);
   }

   public void setScreenName(String name) {
      nameView.setText(name);
   }

   /** Shows the "(additional info)" line under the name (an external contact's note). */
   public void setAdditionalInfo(boolean show) {
      additionalInfoView.setVisibility(show ? VISIBLE : GONE);
   }

   /** Shows the remove button (remove mode, for a member that may be removed). */
   public void setRemoveEnabled(boolean enabled) {
      removeButton.setVisibility(enabled ? VISIBLE : GONE);
   }

   public void setOnButtonRemoveClickListener(View.OnClickListener listener) {
      removeButton.setOnClickListener(listener);
   }

   public void setOnAvatarClickListener(View.OnClickListener listener) {
      clickListener = listener;
   }
}
