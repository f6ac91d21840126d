/*
 * A UI task that closes the chat info fragment's waiting dialog and, when the stored result code
 * is 0, calls its success handler. The constructor keeps only the session id, which it passes to
 * UiTask, and the integer it stores as resultCode.
 */
package app.chat.input;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class GroupActionTask2
extends UiTask
{
	public final int resultCode;

	public GroupActionTask2 (ChatInfoFragment infoFragment, String sessionId, int sessionID, GroupAction action)
	{
		super(sessionId);
		resultCode = sessionID;
	}

	@Override
	public void run (ShareCallback callback)
	{
		// The callback must be a ChatInfoFragment for this cast to work.
		ChatInfoFragment fragment = (ChatInfoFragment)callback;
		int code = resultCode;
		fragment.dismissWaitingDialog();
		if (code == 0)
			fragment.onActionSucceeded();
	}
}
