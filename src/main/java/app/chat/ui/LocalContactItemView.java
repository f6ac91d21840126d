/*
 * A list row for one local contact. The constructor inflates the layout once, and
 * setLocalContactItem rebinds the screen name, the invite-or-added state and the avatar each time
 * a contact is shown. The invite button's click listener receives this view, so it can reach the
 * bound item and parentListView.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.InviteLocalContactsListView;

public class LocalContactItemView extends LinearLayout {
    public InviteLocalContactsListView parentListView;
    
    public TextView screenNameView;
    
    public AvatarView avatarView;
    
    public View inviteButton,
            addedLabel;
    
    public LocalContactItem item;
    
    public LocalContactItemView(Context context) {
        super(context);
        new Handler();
        
        View.inflate(getContext(), R.layout.zm_local_contact_item, this);
        screenNameView = (TextView) this.findViewById(R.id.txtScreenName);
        avatarView = (AvatarView) this.findViewById(R.id.avatarView);
        
        inviteButton = this.findViewById(R.id.btnInvite);
        addedLabel = this.findViewById(R.id.txtAdded);
        // The listener is bound only once here, and rebinding through setLocalContactItem does not
        // replace it.
        inviteButton.setOnClickListener(new InviteClickListener(this));
    }
    
    /**
     * Expects a non-null item, since its screen name is read at once.
     */
    public final void setLocalContactItem(LocalContactItem contactItem) {
        this.item = contactItem;
        
        setScreenName(contactItem.getScreenName());
        // Exactly one of the invite button and the added label is visible, chosen from the item's
        // added state.
        if (this.item.isAdded()) {
            inviteButton.setVisibility(GONE);
            addedLabel.setVisibility(VISIBLE);
        } else {
            inviteButton.setVisibility(VISIBLE);
            addedLabel.setVisibility(GONE);
        }

        // Avatar loading is skipped in a layout-editor preview, and also when the layout has no
        // avatar view.
        if (!isInEditMode()) {
            if (this.avatarView != null) {
                this.avatarView.b(this.item.getAvatarParams());
            }
        }
    }

    public void setParentListView(InviteLocalContactsListView parentListView) {
        this.parentListView = parentListView;
    }

    public void setScreenName(CharSequence screenName) {
        // A null name clears the text, so rebinding this view to another contact
        // does not keep the old name.
        if (screenName != null) {
            screenNameView.setText(screenName);
        } else {
            screenNameView.setText("");
        }
    }

}
