/*
 * Builds a horizontal row in code: a square avatar, a name that takes the spare width, an
 * end-to-end flag, a presence panel and a check mark. The check mark's visibility depends on two
 * stored flags, checkVisible and checked, and both setCheckVisible and setChecked apply it through
 * the one rule in setChecked. reset prepares the row to show another entry.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.view.AvatarView;
import com.brivivel.zoom.R;

/**
 * A row of a member picker for a group entry (MemberSelectAdapter): avatar, name, an end-to-end
 * flag, a presence panel that can be hidden and a check mark that can be shown.
 */
public class MemberRowView extends LinearLayout {
   public final AvatarView avatarView;
   public final TextView nameView;
   public final ImageView e2eFlag;
   public final View presencePanel;
   public final ImageView checkView;
   private boolean checkVisible;
   private boolean checked;

   public MemberRowView(Context context) {
      super(context);
      setOrientation(HORIZONTAL);
      setGravity(Gravity.CENTER_VERTICAL);
      avatarView = new AvatarView(context);
      nameView = new TextView(context);
      e2eFlag = new ImageView(context);
      e2eFlag.setImageResource(R.drawable.ic_encryption_e2e);
      presencePanel = new View(context);
      checkView = new ImageView(context);
      checkView.setImageResource(android.R.drawable.checkbox_on_background);
      // The avatar's side is 40 density-independent pixels, truncated to whole pixels; at density
      // 2.0 that gives 80.
      int size = (int) (40 * context.getResources().getDisplayMetrics().density);
      addView(avatarView, new LayoutParams(size, size));
      // A width of 0 with weight 1 gives the name whatever width the other views leave.
      addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
      addView(e2eFlag);
      addView(presencePanel);
      addView(checkView);
      // At this point checkVisible is still false, so this hides both the flag and the check mark.
      reset(null, false);
   }

   public void setHidePresencePanel(boolean hide) {
      presencePanel.setVisibility(hide ? GONE : VISIBLE);
   }

   public void setCheckVisible(boolean visible) {
      checkVisible = visible;
      // The stored check state is applied again so that the mark follows the new setting at once.
      setChecked(checked);
   }

   /** Clears what the previous entry showed: the name, the avatar, the flag and the check. */
   public void reset(String screenName, boolean isChecked) {
      setScreenName(screenName);
      avatarView.b(null);
      e2eFlag.setVisibility(GONE);
      setChecked(isChecked);
   }

   public void setChecked(boolean isChecked) {
      checked = isChecked;
      // When checks are shown, an unchecked row keeps the mark's space as INVISIBLE, so the name's
      // width does not change on toggling. When checks are off, the mark is GONE and its space is
      // freed.
      checkView.setVisibility(checkVisible && checked ? VISIBLE : checkVisible ? INVISIBLE : GONE);
   }

   public boolean isChecked() {
      return checked;
   }

   public void setmE2eFlag(MemberPresenceItem item) {
      // A null item hides the flag.
      e2eFlag.setVisibility(item != null && item.isE2E ? VISIBLE : GONE);
   }

   public void setScreenName(String screenName) {
      nameView.setText(screenName == null ? "" : screenName);
   }

   public void setAvatar(int resId) {
      AvatarView.a params = new AvatarView.a();
      params.e = resId;
      avatarView.b(params);
   }
}
