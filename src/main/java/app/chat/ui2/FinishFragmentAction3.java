/*
 * UI task that, when run in mode 0, treats the callback as the member select dialog and finishes
 * it with true. Any other mode does nothing.
 */
package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.app.ZMDialogFragment;

public final class FinishFragmentAction3 extends UiTask {

  public final int mode;

  public FinishFragmentAction3(MemberSelectDialog dialog, String callerId, int mode) {
    super(callerId);
    this.mode = mode;
  }

  @Override
  public final void run(ShareCallback callback) {
    if (this.mode == 0) {
      ZMDialogFragment fragment = (MemberSelectDialog) callback;
      int requestCode = MemberSelectDialog.requestCode;
      fragment.finishFragment(true);
    }
  }
}
