/*
 * Asks for confirmation before suspending the meeting, using a custom layout with its own cancel
 * and suspend buttons instead of alert buttons. The fragment itself is the click listener for both
 * buttons: suspend calls ConfMgr.suspendMeeting(0), and either button then dismisses. The
 * description shown is the resource string cut before its first link.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.UrlHelper;

import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class SuspendConfirmDialog extends ZMDialogFragment implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Any clicked view other than btnSuspend only dismisses, so cancel needs no branch of its
		// own.
		if (v.getId() == R.id.btnSuspend) {
			ConfMgr confMgr = ConfMgr.getInstance();
			confMgr.suspendMeeting(0);
		}

		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		// A null or non-ZMActivity host gives a blank dialog.
		if (!(activity instanceof ZMActivity)) {
			return createEmptyDialog();
		}
		
		View contentView = View.inflate(getActivity(), R.layout.dialog_suspend_confirm, null);
		
		View btnCancel = contentView.findViewById(R.id.btnCancel);
		View btnSuspend = contentView.findViewById(R.id.btnSuspend);
		
		TextView msgView = (TextView)contentView.findViewById(R.id.txtMessage);
		btnCancel.setOnClickListener(this);
		btnSuspend.setOnClickListener(this);
		
		UrlHelper.getSuspendActivitiesHelpUrl();
		String msg = getString(R.string.zm_lbl_suspend_activity_description_200528);
		if (msg != null) {
			// strip the link part of the description
			int pos = msg.indexOf("<a href=");
			// Only the text before the first "<a href=" is kept, so "Text <a href=...>More</a>"
			// becomes "Text ". A match at index 0, or no match, leaves the string whole.
			if (pos > 0) {
				// has link
				msg = msg.substring(0, pos);
			}
		}
		msgView.setText(msg);

		AlertDialogBuilder alertDialog = new AlertDialogBuilder(activity);
		alertDialog.title = alertDialog.context.getString(R.string.zm_lbl_suspend_activity_title_200528);
		alertDialog.view = contentView;
		alertDialog.style = 5;
		alertDialog.fullWidth = false;
		// The title is marked as custom alongside the custom content view, and the dialog is then
		// assembled from these builder fields.
		alertDialog.hasCustomTitle = true;

		ZMAlertDialog dialog = new ZMAlertDialog(alertDialog, alertDialog.theme);
		alertDialog.dialog = dialog;
		dialog.setCancelable(alertDialog.cancelable);
		DialogInterface.OnDismissListener dismissListener = alertDialog.dismissListener;
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		return dialog;
	}
}
