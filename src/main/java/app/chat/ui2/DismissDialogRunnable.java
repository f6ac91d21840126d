/*
 * Runnable that dismisses the given slash command popup each time it runs.
 */
package app.chat.ui2;

public final class DismissDialogRunnable implements Runnable {
  public final SlashCommandPopupView dialog;

  public DismissDialogRunnable(SlashCommandPopupView dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    dialog.dismiss();
  }
}
