/*
 * Asks whether to end another meeting. Confirming reports leave reason "1" and sends conference
 * command 71 without leaving the current conference. The Cancel button and a cancel by back key
 * both report reason "20" and leave the current conference through MeetingUtils.leaveConf. Each
 * path casts the host activity to ConfActivity, so any other host throws ClassCastException.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class EndOtherMeetingDialog extends ZMDialogFragment {

	public EndOtherMeetingDialog() {
		setCancelable(true);
	}

	public static final int DEFAULT_CODE = 0;

	/**
	 * The Cancel button does not cancel the dialog, so this method repeats its listener's work.
	 * Whichever way the user backs out, the app leaves with reason "20".
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		ConfActivity confActivity = (ConfActivity) getActivity();
		if (confActivity != null) {
			ConfMgr.getInstance().notifyConfLeaveReason("20", true);
			MeetingUtils.leaveConf(confActivity);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();

		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
			dialogBuilder.title = dialogBuilder.context.getString(R.string.zm_alert_meeting_alert);
			dialogBuilder.windowBackgroundResource = 1;
			dialogBuilder.setMessage(
					dialogBuilder.context.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm));
			dialogBuilder.positiveListener = new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Does nothing if the fragment is already detached
											// from its activity.
											ConfActivity confActivity = (ConfActivity) getActivity();
											if (confActivity != null) {
												ConfMgr.getInstance().notifyConfLeaveReason("1", true);
												ZMLog.f("ZmMeetingUtils", "endOtherMeeting");
												ConfMgr.getInstance().handleConfCmd(71);
											}
										}
									};
			dialogBuilder.positiveText = dialogBuilder.context.getString(R.string.zm_btn_end_other_meeting);
			dialogBuilder.negativeText = dialogBuilder.context.getString(R.string.zm_btn_cancel);
			dialogBuilder.negativeListener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									ConfActivity confActivity = (ConfActivity) getActivity();
									if (confActivity != null) {
										ConfMgr.getInstance().notifyConfLeaveReason("20", true);
										MeetingUtils.leaveConf(confActivity);
									}
								}
							};
			ZMAlertDialog alertDialog = new ZMAlertDialog(dialogBuilder, dialogBuilder.theme);
			dialogBuilder.dialog = alertDialog;
			// cancelable is not set on this builder, so whether the back key reaches onCancel
			// depends on the builder's default.
			alertDialog.setCancelable(dialogBuilder.cancelable);
			DialogInterface.OnDismissListener dismissListener = dialogBuilder.dismissListener;
			if (dismissListener != null) {
				alertDialog.setOnDismissListener(dismissListener);
			}
			return alertDialog;
	}

}
