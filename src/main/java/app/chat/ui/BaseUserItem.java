package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.view.AvatarView;

/**
 * One meeting participant in a list to choose from: the user, its name and the key the list sorts
 * it by (set by the adapter from the name).
 */
public class BaseUserItem {
   @Nullable
   private final CmmUser user;
   @NonNull
   private final String screenName;
   @Nullable
   private final String picPath;
   @Nullable
   private String sortKey;

   public BaseUserItem(@Nullable CmmUser user) {
      this.user = user;
      String name = user != null ? user.getScreenName() : null;
      this.screenName = name != null ? name : "";
      this.picPath = user != null ? user.getSmallPicPath() : null;
   }

   public CmmUser getCmmUser() {
      return user;
   }

   @NonNull
   public String getScreenName() {
      return screenName;
   }

   @Nullable
   public String getSortKey() {
      return sortKey;
   }

   public void setSortKey(@Nullable String sortKey) {
      this.sortKey = sortKey;
   }

   public boolean isGuest() {
      return user != null && user.isGuest();
   }

   /**
    * The row: avatar and name. A recycled view is reused only when it carries the same tag (rows of
    * another kind are inflated anew).
    */
   @NonNull
   public View getView(@NonNull Context ctx, @Nullable View contentView, @NonNull String tag) {
      if (contentView == null || !tag.equals(contentView.getTag())) {
         contentView = View.inflate(ctx, R.layout.zm_choose_user_item, null);
         contentView.setTag(tag);
      }
      TextView txtScreenName = contentView.findViewById(R.id.txtScreenName);
      txtScreenName.setText(screenName);
      AvatarView avatarView = contentView.findViewById(R.id.avatarView);
      AvatarView.a avatarParams = new AvatarView.a();
      avatarParams.a(screenName, screenName);
      CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
      if (confStatus != null && !confStatus.isAvatarAllowed()) {
         avatarParams.a = "";
      } else if (!AppUtils.isEmpty(picPath)) {
         avatarParams.a = picPath;
      }
      avatarView.b(avatarParams);
      return contentView;
   }
}
