/*
 * Handles a tap on one member cell of the buddies grid. While the grid is in remove mode the tap
 * only switches that mode off. Otherwise it passes the tapped member to the grid's listener.
 */
package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.view.mm.MMChatBuddiesGridView;

public final class BuddyItemClickListener implements View.OnClickListener {

    public final BuddyGridAdapter buddyHolder;
    public final MemberItem buddyItem;

    public BuddyItemClickListener(BuddyGridAdapter buddyHolder, MemberItem buddyItem) {
        this.buddyHolder = buddyHolder;
        this.buddyItem = buddyItem;
    }

    @Override
    public final void onClick(View v) {
        final MMChatBuddiesGridView gridView = buddyHolder.gridView;
        final MemberItem buddyItem = this.buddyItem;
        // a tap leaves remove mode instead of opening the buddy
        if (gridView.adapter.removeMode) {
            gridView.setIsRemoveMode(false);
        } else {
            final MMChatBuddiesGridView.Listener listener = gridView.listener;
            // The grid's listener may be unset, and then a tap outside remove mode does nothing.
            if (listener != null) {
                listener.onMemberClick(buddyItem);
            }
        }
    }
}
