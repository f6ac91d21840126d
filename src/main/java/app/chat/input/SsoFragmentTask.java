/*
 * Action that starts the meeting join flow from the fragment's host activity with its stored join
 * info, passing false. It does nothing if there is no join info or no attached activity.
 */
package app.chat.input;

import app.conf.intent.PreMeetingUtils;
import app.meeting.dialogs.ConfStarter;
import us.zoom.androidlib.app.ZMActivity;

public final class SsoFragmentTask extends ConfStarter.BaseAction {
  public final ConfJoinFragment fragment;
  
  public SsoFragmentTask(ConfJoinFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void execute() {
    ConfJoinFragment confJoinFragment = this.fragment;
    if (confJoinFragment.joinInfo == null)
      return; 
    ZMActivity zMActivity = (ZMActivity)confJoinFragment.getActivity();
    if (zMActivity == null)
      return; 
    PreMeetingUtils.startJoinFlow(zMActivity, confJoinFragment.joinInfo, false);
  }
}
