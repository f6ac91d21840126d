/*
 * Scroll overflow listener that passes the overflow position, together with the chat session it
 * was built with, to the owner's action helper.
 */
package app.chat.ui2;

import app.chat.ui.RecyclerAutoScroller;

public final class SelectionForwarder implements RecyclerAutoScroller.ScrollOverflowListener {
  public final ChatDialogHandler owner;
  public final ChatSession index;

  public SelectionForwarder(ChatDialogHandler actionHelper, ChatSession inputMessage) {
    this.owner = actionHelper;
    this.index = inputMessage;
  }

  @Override
  public final void onOverflow(int position) {
    this.owner.actionHelper.handleOverflow(index, position);
  }
}
