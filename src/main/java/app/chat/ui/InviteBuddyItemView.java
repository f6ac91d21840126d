/*
 * Row view for inviting a buddy. Its layout is inflated once in the constructor, and
 * setBuddyListItem fills in name, e-mail, presence, check mark and avatar from a BuddyItem.
 * Whether the buddy is active, taken from its address-book item when one exists, picks normal or
 * deactivated text styles and full or half alpha for the avatar and check mark. setEmail and
 * setScreenName do nothing when their child view is missing.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import app.chat.ui2.BuddyItem;
import app.util2.AppUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;

public class InviteBuddyItemView extends LinearLayout {
    public AvatarView avatarView;
    public CheckedTextView checkView;
    public PresenceStateView presenceView;
    public BuddyItem buddy;
    public ZMEllipsisTextView screenNameView;
    public TextView emailView;
    /**
     * Child views are looked up after inflating into this layout; the setters check them for null
     * before use.
     */
    public InviteBuddyItemView(Context context) {
        super(context);
        new Handler();
        View.inflate(getContext(), R.layout.zm_invite_buddy_item, this);
        this.screenNameView = (ZMEllipsisTextView) this.findViewById(R.id.txtScreenName);
        this.emailView = (TextView) this.findViewById(R.id.txtEmail);
        this.avatarView = (AvatarView) this.findViewById(R.id.avatarView);
        this.checkView = (CheckedTextView) this.findViewById(R.id.check);
        this.presenceView = (PresenceStateView) this.findViewById(R.id.presenceStateView);
    }
    private void setChecked(boolean isChecked) {
        if (this.checkView != null) {
            this.checkView.setChecked(isChecked);
        }
    }
    /**
     * Active when there is no buddy or no address-book item; otherwise active only when that
     * item's k() returns 0.
     */
    public final boolean isActive() {
        if (this.buddy != null) {
            IMAddrBookItem addrBookItem = this.buddy.getAddrBookItem();
            if (addrBookItem != null) {
                return addrBookItem.k() == 0;
            }
        }
        return true;
    }
    /**
     * An empty screen name falls back to the e-mail as the shown name, and the e-mail line is then
     * hidden so the address does not appear twice.
     */
    public final void setBuddyListItem(BuddyItem buddyItem) {
        this.buddy = buddyItem;
        String screenName = this.buddy.screenName;
        if (AppUtils.isEmpty(screenName)) {
            screenName = this.buddy.email;
            this.setEmail(null);
        } else {
            this.setEmail(this.buddy.email);
        }
        this.setScreenName(screenName);
        // When presence is not supported, the presence view is hidden; check state, text styles,
        // alpha and avatar are still set below.
        this.presenceView.setVisibility(View.VISIBLE);
        // Address-book buddies take their presence state from the address-book item. Other buddies
        // with presence support get the online or offline name colour, depending on what
        // presenceView.c returns for buddy.presence.
        if (this.buddy.isAddrBookBased()) {
            if (!this.buddy.isPresenceSupported) {
                this.presenceView.setVisibility(View.GONE);
            } else {
                IMAddrBookItem addrBookItem = this.buddy.getAddrBookItem();
                this.presenceView.setState(addrBookItem);
            }
        } else if (!this.buddy.isPresenceSupported) {
            this.presenceView.setVisibility(View.GONE);
        } else if (this.presenceView.c(this.buddy.presence)) {
            this.screenNameView.setTextColor(this.getResources().getColor(R.color.zm_im_buddyname_online));
        } else {
            this.screenNameView.setTextColor(this.getResources().getColor(R.color.zm_im_buddyname_offline));
        }
        this.setChecked(this.buddy.isChecked);
        boolean isActive = this.isActive();
        if (this.screenNameView != null) {
            int id = isActive()?R.style.UIKitTextView_BuddyName_Normal:R.style.UIKitTextView_BuddyName_Deactivate;
            this.screenNameView.setTextAppearance(this.getContext(), id);
        }
        if (this.emailView != null) {
            this.emailView.setTextAppearance(this.getContext(),isActive()?R.style.UIKitTextView_SecondaryText_Dimmed: R.style.UIKitTextView_SecondaryText_Deactivate);
        }
        if (this.avatarView != null) {
            this.avatarView.setAlpha(isActive?1f:0.5f);
        }
        if (this.checkView != null) {
            this.checkView.setAlpha(isActive?1f:0.5f);
        }
        // Avatar setup is skipped when there is no context.
        if (this.getContext() == null) {
            return;
        }
        // Address-book buddies take avatar data from their address-book item. Others build avatar
        // parameters from the buddy's avatar, the shown name and the user id, so an e-mail used as
        // fallback name also feeds the avatar.
        if (this.buddy.isAddrBookBased() && this.buddy.getAddrBookItem() != null) {
            this.avatarView.b(this.buddy.getAddrBookItem().n());
        } else {
            AvatarView view = this.avatarView;
            AvatarView.a params = new AvatarView.a();
            params.a = this.buddy.avatar;
            params.a(screenName, this.buddy.userId);
            view.b(params);
        }
    }
    /**
     * A null e-mail hides the line, while an empty string still shows it.
     */
    public void setEmail(String email) {
        if (this.emailView != null) {
            if (email != null) {
                this.emailView.setText(email);
                this.emailView.setVisibility(View.VISIBLE);
            } else {
                this.emailView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The name must be a String at run time, because it is cast before being passed with 0 to the
     * ellipsis view.
     */
    public void setScreenName(CharSequence screenName) {
        if (screenName != null && this.screenNameView != null) {
            this.screenNameView.a((String) screenName, 0);
        }
    }
}
