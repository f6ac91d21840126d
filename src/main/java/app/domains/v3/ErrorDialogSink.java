/*
 * Holds a title and a message resource id. When run as a UiTask with a BirthDateFragment as the
 * callback, it shows them through showFailedDialog.
 */
package app.domains.v3;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class ErrorDialogSink extends UiTask {
   public final int messageResId;
   public final int titleResId;

   /**
    * The fragment argument is not stored; the callback passed to run decides where the dialog
    * appears.
    */
   public ErrorDialogSink(BirthDateFragment fragment, String s, int titleResId, int messageResId) {
      super(s);
      this.titleResId = titleResId;
      this.messageResId = messageResId;
   }

   @Override
   public void run(ShareCallback callback) {
      BirthDateFragment fragment = (BirthDateFragment)callback;
      int title = this.titleResId;
      int message = this.messageResId;
      int defaultMode = BirthDateFragment.defaultMode;
      fragment.showFailedDialog(title, message);
   }
}
