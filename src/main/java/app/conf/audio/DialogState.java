package app.conf.audio;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Holds dialog display state and dialog instance.
 */
public final class DialogState {
  public static DialogState instance = new DialogState();

  public boolean shown = false;
  /**
   * Null until assigned; nothing here creates a dialog.
   */
  public ZMAlertDialog dialog;
}
