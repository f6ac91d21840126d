/*
 * Row model for a participant who has left. The constructor copies the screen name, node id and
 * small picture path, and builds a key from the conference user id followed by the device id.
 * inflateView binds these values to a recycled or newly inflated row. With a null user, every
 * field keeps its default value.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.AvatarView;

public final class LeftUserItem {
    public long nodeId;
    public String screenName;
    public String uniqueKey;
    public String picPath;
    
    public LeftUserItem(@Nullable CmmUser user) {
        if (user != null) {
            screenName = user.getScreenName();
            nodeId = user.getNodeId();
            user.getUniqueUserID();
            picPath = user.getSmallPicPath();
            uniqueKey = user.getConfUserID() + user.getUserDeviceId();
        }
    }

    @NonNull
    public final View inflateView(@NonNull Context ctx, @Nullable View contentView, int leftCount) {
        // A view is reused only if it carries the "leftuser" tag, so a row inflated for another
        // item type is never rebound here.
        if(contentView == null || !"leftuser".equals(contentView.getTag())) {
            contentView = View.inflate(ctx, R.layout.zm_plist_left_user_item, null);
            contentView.setTag("leftuser");
        }

        TextView txtScreenName = (TextView) contentView.findViewById(R.id.txtScreenName);
        txtScreenName.setText(screenName);

        AvatarView avatarView = (AvatarView) contentView.findViewById(R.id.avatarView);
        AvatarView.a avatarParams = new AvatarView.a();
        avatarParams.a(screenName, screenName);
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // The conference status takes priority: when avatars are not allowed, field a is set to
        // empty even if picPath exists. When there is no status object, or avatars are allowed,
        // picPath is used only if it is non-empty.
        if (confStatus != null && !confStatus.isAvatarAllowed()) {
            avatarParams.a = "";
        } else if (!AppUtils.isEmpty(picPath)) {
            avatarParams.a = picPath;
        }
        avatarView.b(avatarParams);

        TextView txtLeftCount = (TextView) contentView.findViewById(R.id.txtLeftCount);
        // The leave count is shown only from 4 upward. For example, 5 shows the plural string
        // built with 5, while 3 hides the label.
        if (leftCount >= 4) {
            txtLeftCount.setText((ctx.getResources().getQuantityString(R.plurals.zm_e2e_plist_left_times_171869, leftCount, leftCount)));
            txtLeftCount.setVisibility(View.VISIBLE);
        } else {
            txtLeftCount.setVisibility(View.GONE);
        }

        return contentView;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on uniqueKey. Two items match only when this item's key is
        // non-empty and equal to the other's, so two items without a key never count as equal.
        if(!(obj instanceof LeftUserItem)) return false;

        LeftUserItem other = (LeftUserItem) obj;
        boolean result = false;
        if(!AppUtils.isEmpty(uniqueKey))
            result = uniqueKey.equals(other.uniqueKey);
        return result;
    }
}
