/*
 * Explains that the meeting needs permissions. The "Got it" button and any cancellation both call
 * ConfActivity.doRequestPermission, so the request follows either way of closing except a plain
 * dismiss.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class RequestPermissionDialog extends ZMDialogFragment {

	public static final int DEFAULT_CODE = 0;

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		ConfActivity confActivity = (ConfActivity) getActivity();
		if (confActivity != null) {
			confActivity.doRequestPermission();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
			// Applied to the dialog below, so the back key cancels it and onCancel still asks for
			// the permissions.
			dialogBuilder.cancelable = true;
			dialogBuilder.title = dialogBuilder.context.getString(R.string.zm_title_permission_prompt);
			dialogBuilder.windowBackgroundResource = 1;
			dialogBuilder.setMessage(
							dialogBuilder.context.getString(R.string.zm_msg_meeting_permission));
			dialogBuilder.positiveListener = new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											ConfActivity confActivity = (ConfActivity) getActivity();
											// A detached fragment returns no activity here, and
											// the tap then does nothing.
											if (confActivity != null) {
												confActivity.doRequestPermission();
											}
										}
									};
			dialogBuilder.positiveText = dialogBuilder.context.getString(R.string.zm_btn_got_it);
			ZMAlertDialog alertDialog = new ZMAlertDialog(dialogBuilder, dialogBuilder.theme);
			dialogBuilder.dialog = alertDialog;
			alertDialog.setCancelable(dialogBuilder.cancelable);
			DialogInterface.OnDismissListener dismissListener = dialogBuilder.dismissListener;
			if (dismissListener != null) {
				alertDialog.setOnDismissListener(dismissListener);
			}
			// Tapping outside is ignored, so the dialog closes only through the button or the back
			// key.
			alertDialog.setCanceledOnTouchOutside(false);
			return alertDialog;
	}
}
