/*
 * Forwards a long press to the owner's context-menu listener with the pressed view and the owner's
 * message item; with no listener set, the press is left unhandled.
 */
package app.chat.message.view;

import android.view.View;

import app.chat.ui2.MessageItemView;

public final class FileReceiveLongClickListener implements View.OnLongClickListener {
  public final MeetingNotesItemView owner;
  public FileReceiveLongClickListener(MeetingNotesItemView owner) {
    this.owner = owner;
  }
  @Override
  public final boolean onLongClick(View v) {
    MessageItemView.MessageContextMenuListener listener = owner.getOnShowContextMenuListener();
    if (listener != null) {
      return listener.onContextMenu(v, owner.messageItem);
    }
    return false;
  }
}
