/*
 * Action that starts a call to the contact stored under the "contact" argument of the fragment,
 * using the stored call type. It reports a non-zero result from startConfrence through one of two
 * error dialogs.
 */
package app.chat.input;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMInviteToVideoCall;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.IMView;

import app.task.ActionRunner;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class AddrBookCallTask extends ActionRunner.BaseAction
{
  public final AddrBookItemType fragment;
  public final int callType;

  public AddrBookCallTask(AddrBookItemType fragment, int callType)
  {
    this.fragment = fragment;
    this.callType = callType;
  }

  @Override
  public final void execute()
  {
    final int callType = this.callType;
    final AddrBookItemType fragment = this.fragment;
    final Bundle args = fragment.getArguments();

    // Missing arguments, a missing contact or a detached fragment all end the action silently,
    // with no call and no dialog.
    if (args == null)
    {
      return;
    }

    final IMAddrBookItem contact = (IMAddrBookItem) args.getSerializable("contact");

    if (contact == null)
    {
      return;
    }

    final FragmentActivity activity = fragment.getActivity();
    if (activity == null)
    {
      return;
    }

    final ZMInviteToVideoCall invite = new ZMInviteToVideoCall(contact.J(), callType);
    int ret = invite.startConfrence(activity);

    ZMLog.f("AddrBookItemDetailsFragment", "callABContact: abCallType=%d, ret=%d", callType, ret);

    // Zero counts as success; any other code is logged as a failure and shown to the user.
    if (ret != 0)
    {
      ZMLog.a("AddrBookItemDetailsFragment", "callABContact: call contact failed!");

      // Code 18 gets its own dialog; every other failure code is passed to the generic
      // start-meeting error dialog. That dialog's path casts the activity to ZMActivity.
      if (ret == 18)
      {
        new CallDialogs.CallErrorDialog().show(fragment.getFragmentManager(), CallDialogs.CallErrorDialog.class.getName());
      }
      else
      {
        IMView.StartMeetingErrorDialog.show(((ZMActivity) activity).getSupportFragmentManager(), IMView.StartMeetingErrorDialog.class.getName(), ret);
      }
    }
  }
}
