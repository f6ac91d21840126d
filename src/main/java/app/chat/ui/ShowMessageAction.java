/*
 * UI task that shows a RoomDeviceSearchDialog.MessageDialog with the stored message. The message
 * is passed in the arguments under the key "message", and the dialog's class name is used as the
 * tag.
 */
package app.chat.ui;

import android.os.Bundle;

import app.model.ShareCallback;
import app.model.task.UiTask;
import us.zoom.androidlib.app.ZMActivity;

public final class ShowMessageAction extends UiTask {
	public final String message;

	public ShowMessageAction(String message) {
		super();
		this.message = message;
	}

	@Override
	public final void run(ShareCallback callback) {
		RoomDeviceSearchDialog.MessageDialog dialog = new RoomDeviceSearchDialog.MessageDialog();
		Bundle args = new Bundle();
		args.putString("message", this.message);
		dialog.setArguments(args);
		// The callback must be a ZMActivity, since any other type makes this cast throw
		// ClassCastException.
		dialog.show(((ZMActivity) callback).getSupportFragmentManager(), RoomDeviceSearchDialog.MessageDialog.class.getName());
	}
}
