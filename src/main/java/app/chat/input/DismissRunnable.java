/*
 * Wraps a dismiss() call on the held CallOutListener so it can be run later as a Runnable.
 */
package app.chat.input;

public final class DismissRunnable implements Runnable {
   public final CallOutListener dialog;

   public DismissRunnable(CallOutListener dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      this.dialog.dismiss();
   }
}
