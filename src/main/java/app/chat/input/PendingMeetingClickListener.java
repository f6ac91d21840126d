/*
 * Dialog button listener that records the chosen chat target in the holder's scheduledItem and
 * then sends conference command 61 through ConfMgr.
 */
package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.videobox.confapp.ConfMgr;

import app.chat.ui.ChatTarget;

public final class PendingMeetingClickListener implements DialogInterface.OnClickListener {
  public final ScheduledItemHolder holder;
  public final ChatTarget meetingItem;

  public PendingMeetingClickListener(ScheduledItemHolder holder, ChatTarget meetingItem) {
    this.holder = holder;
    this.meetingItem = meetingItem;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int n) {
    this.holder.scheduledItem = this.meetingItem;
    ConfMgr.getInstance().handleConfCmd(61);
  }
}
