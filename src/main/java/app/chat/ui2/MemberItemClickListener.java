/*
 * Click handler bound to one member cell of a buddy grid. A click reports that member to the
 * grid's listener as a remove request and does nothing without a listener.
 */
package app.chat.ui2;

import android.view.View;

import com.belrozo.videobox.view.mm.MMChatBuddiesGridView;

public final class MemberItemClickListener implements View.OnClickListener {
  public final BuddyGridAdapter owner;
  public final MemberItem item;

  public MemberItemClickListener(BuddyGridAdapter buddyGridAdapter, MemberItem memberItem) {
    this.owner = buddyGridAdapter;
    this.item = memberItem;
  }

  @Override
  public final void onClick(View view) {
    // The listener is read at click time, so one set after binding still receives the click.
    MMChatBuddiesGridView.Listener listener = this.owner.gridView.listener;
    if (listener != null) {
      listener.onRemoveClick(this.item);
    }

  }
}
