/*
 * Dialog button listener that passes any click to ConfirmFragment.handleConfirm for its owner,
 * ignoring which button.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener
{
  public final ConfirmFragment owner;

  public ConfirmClickListener(ConfirmFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ConfirmFragment.handleConfirm(owner);
  }
}
