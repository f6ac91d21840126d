/*
 * Confirms leaving the current meeting to start or join another one, using the arguments
 * screenName, urlAction, isStart and confidence. isStart chooses the start or join wording for the
 * title, message and confirm button. Confirming calls ConfActivity.switchCall(urlAction,
 * screenName, confidence), and Cancel only closes the dialog.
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

public class SwitchCallDialog extends ZMDialogFragment {

	public SwitchCallDialog() {
		setCancelable(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		// A missing activity or missing arguments gives an empty dialog with no buttons.
		if (activity == null) {
			return createEmptyDialog();
		}

		Bundle data = getArguments();
		if (data == null) {
			return createEmptyDialog();
		}

		final String screenName = data.getString("screenName");
		final String urlAction = data.getString("urlAction");
		// A missing isStart reads as false, so the dialog uses the join wording.
		final boolean isStart = data.getBoolean("isStart", false);
		final boolean confidence = data.getBoolean("confidence", false);

		AlertDialogBuilder alertBuilder = new AlertDialogBuilder(activity);
		// The start title is only a starting value; the branch below always picks the title.
		int titleId = R.string.zm_alert_switch_call_start_new_meeting_title_160917;
		if (isStart) {
			titleId = R.string.zm_alert_switch_call_start_new_meeting_title_160917;
		} else {
			titleId = R.string.zm_alert_switch_call_join_new_meeting_title_160917;
		}
			if (titleId > 0) {
				alertBuilder.title = alertBuilder.context.getString(titleId);
			} else {
				alertBuilder.title = null;
			}

		int messageId = R.string.zm_alert_switch_call_start_new_meeting_message_160917;
		if (isStart) {
			messageId = R.string.zm_alert_switch_call_start_new_meeting_message_160917;
		} else {
			messageId = R.string.zm_alert_switch_call_join_new_meeting_message_160917;
		}

			if (messageId > 0) {
				alertBuilder.windowBackgroundResource = 1;
				alertBuilder.setMessage(alertBuilder.context.getString(messageId));
			} else {
				alertBuilder.setMessage(null);
			}
				// Copied to the dialog below, so the back key closes it without switching calls.
				alertBuilder.cancelable = true;
				alertBuilder.negativeText = alertBuilder.context.getString(R.string.zm_btn_cancel_160917);
				// Closing through Cancel runs nothing else.
				alertBuilder.negativeListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//do nothing
					}
				};
				int stayResId = R.string.zm_btn_leave_join_160917;
				if (isStart) {
					stayResId = R.string.zm_btn_leave_start_160917;
				} else {
					stayResId = R.string.zm_btn_leave_join_160917;
				}

				alertBuilder.positiveListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The activity is read at click time; if the fragment is detached, no
						// switch happens.
						ConfActivity confActivity = (ConfActivity) getActivity();
						if (confActivity != null) {
							confActivity.switchCall(urlAction, screenName, confidence);
						}
					}
				};
				alertBuilder.positiveText = alertBuilder.context.getString(stayResId);
		ZMAlertDialog alertDialog = new ZMAlertDialog(alertBuilder, alertBuilder.theme);
		alertBuilder.dialog = alertDialog;
		alertDialog.setCancelable(alertBuilder.cancelable);
		DialogInterface.OnDismissListener dismissListener = alertBuilder.dismissListener;
		if (dismissListener != null) {
			alertDialog.setOnDismissListener(dismissListener);
		}
		return alertDialog;
	}
}
