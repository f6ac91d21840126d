/*
 * Shows a cancelable message dialog with a single OK button, whose text is chosen by the integer
 * "status" argument. The button runs the optional okListener set by the caller and then dismisses
 * the fragment. Without arguments, a blank dialog is returned.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class StatusMessageDialog extends ZMDialogFragment {
	/**
	 * Copied from the arguments on each onCreateDialog, and 0 until then.
	 */
	public int status = 0;

	/**
	 * Optional hook set by the caller and run by the OK button before the dialog dismisses itself;
	 * it may stay null.
	 */
	public DialogInterface.OnClickListener okListener = null;

	public StatusMessageDialog() {
		setCancelable(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args == null) {
			return createEmptyDialog();
		}
		status = args.getInt("status");

		Context zmContext = getActivity();

		AlertDialogBuilder build = new AlertDialogBuilder(zmContext);
		View confView = LayoutInflater.from(getActivity()).inflate(R.layout.zm_dailog_msg_txt_view, null, false);
		TextView msgView = confView.findViewById(R.id.txtMsg);

		String msg = "";
		// Several codes share a message: 23 and 24, 25 and 26, and 40 with 27 and 28. Any other
		// status leaves the message empty.
		switch (status) {
			case 35:
				msg = getString(R.string.zm_msg_enter_new_sharing_key_meeting_id_52777);
				break;
			case 40:
				msg = getString(R.string.zm_msg_zr_version_is_too_old_52777);
				break;
			case 23:
			case 24:
				msg = getString(R.string.zm_msg_net_error_52777);
				break;
			case 25:
			case 26:
				msg = getString(R.string.zm_msg_enter_valid_sharing_key_meeting_id_52777);
				break;
			case 27:
			case 28:
				msg = getString(R.string.zm_msg_zr_version_is_too_old_52777);
				break;
		}

		msgView.setText(msg);

		build.view = confView;
		build.style = 5;
		build.fullWidth = false;


		// OK is wired as the negative button. The caller's listener runs first, while the dialog
		// is still showing, and the explicit dismiss follows.
		DialogInterface.OnClickListener cancelListener = (dialog, whichButton) -> {
			if (okListener != null) {
				okListener.onClick(dialog, whichButton);
			}

			StatusMessageDialog.this.dismiss();
		};

		build.negativeText = build.context.getString(R.string.zm_btn_ok);
		build.negativeListener = cancelListener;
		ZMAlertDialog alertDialog = new ZMAlertDialog(build, build.theme);
		build.dialog = alertDialog;
		alertDialog.setCancelable(build.cancelable);
		DialogInterface.OnDismissListener dismissListener = build.dismissListener;
		if (dismissListener != null) {
			alertDialog.setOnDismissListener(dismissListener);
		}
		// Applied after the builder's settings, so a touch outside never closes this dialog.
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}
}
