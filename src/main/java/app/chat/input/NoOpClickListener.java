package app.chat.input;

import android.content.DialogInterface;

/**
 * Dialog button listener whose click has no effect; its constructor keeps nothing.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener
{
  @SuppressWarnings("unused")
  public NoOpClickListener(SessionFragments dialog)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // ignored
  }
}
