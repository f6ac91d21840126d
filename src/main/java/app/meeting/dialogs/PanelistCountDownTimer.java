/*
 * Counts down 25 seconds in 1-second ticks that only log. On finish, it sends
 * STOP_CHANGE_WEBINAR_ROLE to the conference controller, sets PromptToPanelistDialog's static stop
 * flag and clears its stored timer reference.
 */
package app.meeting.dialogs;

import android.os.CountDownTimer;

import conf.control.ConfControllerMgr;
import app.conf.message.ConfNativeMsg;
import app.conf.message.ConfNativeMsgType;
import us.zoom.androidlib.util.ZMLog;

public final class PanelistCountDownTimer extends CountDownTimer {
  public PanelistCountDownTimer() {
    super(25000L, 1000L);
  }
	
  @Override
  public void onTick(long millisUntilFinished) {
    ZMLog.f("ZMPromptToPanelistDialog", "mCountDownTimer onTick");
  }
  
  @Override
  public void onFinish() {
    ZMLog.f("ZMPromptToPanelistDialog", "mCountDownTimer onFinish");
    ConfNativeMsg<Void> msg = new ConfNativeMsg<>(ConfNativeMsgType.STOP_CHANGE_WEBINAR_ROLE);
    ConfControllerMgr.instance.onConfNativeMsg(msg);
    PromptToPanelistDialog.needStopChangeWebinarRole = true;
    PromptToPanelistDialog.webinarRoleTimer = null;
  }
}
