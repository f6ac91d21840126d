/*
 * Dialog button listener that opens the phone-number page on its host fragment, whichever button
 * was pressed.
 */
package app.chat.input;

import android.content.DialogInterface;

public final class ActionClickListener implements DialogInterface.OnClickListener
{
  public final ActionFragment host;

  public ActionClickListener(ActionFragment host)
  {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface menu, int which)
  {
    host.openPhoneNumberPage();
  }
}
