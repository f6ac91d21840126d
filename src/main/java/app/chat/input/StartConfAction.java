/*
 * Starts a group call from the chat host when run as a ConfStarter action. A result of 0 disables
 * the host's start-conference button and records the start in analytics. Any other result is
 * logged and shown in the start-meeting error dialog, provided the host still has an activity.
 */
package app.chat.input;

import androidx.fragment.app.FragmentActivity;

import app.analytics.MeetingAnalytics;
import app.meeting.dialogs.ConfStarter;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.belrozo.videobox.view.IMView;

import us.zoom.androidlib.util.ZMLog;

public final class StartConfAction
extends ConfStarter.BaseAction
{
	public final ChatHost meetingFragment;

	public StartConfAction (ChatHost chatHost)
	{
		super();
		this.meetingFragment = chatHost;
	}

	@Override
	public void execute()
	{
		ChatHost frag = this.meetingFragment;
		// startConfrence returns 0 on success and a nonzero error code otherwise. That code is
		// passed on to the error dialog.
		int results = (new ZMStartGroupCall(null, 3, null)).startConfrence(frag.getActivity());
		ZMLog.f("IMMeetingFragment", "onClickBtnStartConf: ret=%d", results);
		if (results == 0)
		{
			// Disabling the button keeps another start from being sent while this one is in
			// progress.
			frag.startConfButton.setEnabled(false);
			MeetingAnalytics.trackStartMeeting(true, false);
		}
		else
		{
			ZMLog.a("IMMeetingFragment", "onClickBtnStartConference: start hangout failed!");
			FragmentActivity activity = frag.getActivity();
			if (activity != null)
				IMView.StartMeetingErrorDialog.show(activity.getSupportFragmentManager(), IMView.StartMeetingErrorDialog.class.getName(), results);
		}
	}
}
