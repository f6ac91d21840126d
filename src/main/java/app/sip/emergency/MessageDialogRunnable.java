/*
 * Runnable that shows a titled message dialog with an OK button on the owning fragment's activity.
 * That activity is cast to ZMActivity, and requireActivity throws if the fragment is detached.
 */
package app.sip.emergency;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.DialogUtils2;

import us.zoom.androidlib.app.ZMActivity;

public final class MessageDialogRunnable implements Runnable {

  public final SharedLineFragment owner;
  public final String message;

  public MessageDialogRunnable(SharedLineFragment owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public final void run() {
    DialogUtils2.showTitleDialog(
        (ZMActivity) owner.requireActivity(), message, R.string.zm_btn_ok);
  }
}
