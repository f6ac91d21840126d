/*
 * A dialog button handler built with an item fragment and a message; its click asks that fragment
 * to pin the message to the top.
 */
package app.chat.input;

import android.content.DialogInterface;

import app.chat.ui2.MessageItem;

public final class PinConfirmClickListener implements DialogInterface.OnClickListener
{
  /**
   * Kept from construction so the click acts on the fragment that opened the dialog.
   */
  public final ItemFragment owner;
  public final MessageItem item;

  public PinConfirmClickListener(ItemFragment owner, MessageItem item)
  {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Pins the message captured at construction, whichever button was pressed.
    owner.pinMessageToTop(item);
  }
}
