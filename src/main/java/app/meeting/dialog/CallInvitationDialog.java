/*
 * Shows an incoming call invitation whose InvitationItem is parsed from the "invitation" byte
 * array in the fragment arguments, titled with the caller's screen name and worded for a group or
 * a one-to-one call. Accept either hands the item to the ConfActivity's onClickAccept or, when
 * ConfLeaveUtils.canAssignNewHost() is false, calls IntegrationActivity.o and leaves the current
 * conference. Decline cancels the dialog, so it and the back key both end in onCancel, which calls
 * IntegrationActivity.q. dismissByMeetingNumber closes an open instance only if its parsed
 * invitation has the given meeting number.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.ptapp.PTAppProtos;

import app.conf.intent.ConfLeaveUtils;
import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class CallInvitationDialog extends ZMDialogFragment {

	/**
	 * Stays null until onCreateDialog parses the arguments, and stays null if parsing fails;
	 * onCancel and dismissByMeetingNumber both skip their work in that case.
	 */
	public PTAppProtos.InvitationItem invitation = null;
	public CallInvitationDialog() {
		setCancelable(true);
	}
	
	public static final int DEFAULT_CODE = 0;
	
	/**
	 * Finds the dialog only if it was added under its class name as the fragment tag. With a
	 * different tag, or with no dialog showing, the call does nothing.
	 */
	public static void dismissByMeetingNumber(ConfActivity confActivity, long meetingNumber) {
		FragmentManager fm = confActivity.getSupportFragmentManager();
		if(fm == null) {
			return;
		}
		
		CallInvitationDialog dialog = (CallInvitationDialog) fm.findFragmentByTag(CallInvitationDialog.class.getName());
		if(dialog == null) {
			return;
		}
		
		// A dialog showing a meeting other than meetingNumber is left open.
		if(dialog.invitation != null && dialog.invitation.getMeetingNumber() == meetingNumber) {
			dialog.dismiss();
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (invitation != null) {
			ConfActivity confActivity = (ConfActivity) getActivity();
			if (confActivity != null) {
				// Decline also reaches this line, because its button listener calls cancel().
				IntegrationActivity.q(confActivity.getApplicationContext(), invitation);
			}
		}
		
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle data = getArguments();
		if (data == null) {
			return createEmptyDialog();
		}

		// Any exception while parsing is swallowed. invitation then stays null, and the branch
		// below returns a blank dialog instead of throwing.
		try {
			this.invitation = PTAppProtos.InvitationItem.parseFrom(data.getByteArray("invitation"));
		} catch (Exception e) {
		}
			
		if (invitation == null) {
			// Builds the dialog from a fresh builder with no title, message or buttons, so the
			// user sees an empty dialog rather than a crash.
			FragmentActivity activity = getActivity();
			AlertDialogBuilder emptyBuilder = new AlertDialogBuilder(activity);
			ZMAlertDialog emptyDialog = new ZMAlertDialog(emptyBuilder, emptyBuilder.theme);
			emptyBuilder.dialog = emptyDialog;
			emptyDialog.setCancelable(emptyBuilder.cancelable);
			DialogInterface.OnDismissListener dismissListener = emptyBuilder.dismissListener;
			if (dismissListener != null) {
				emptyDialog.setOnDismissListener(dismissListener);
			}
			return emptyDialog;
		}

		String msg = "";
		// Both the group ID and the group name must be non-empty. An invitation with an ID but a
		// blank name gets the one-to-one message.
		if (!TextUtils.isEmpty(invitation.getGroupID()) && !TextUtils.isEmpty(invitation.getGroupName())) {
			msg = getResources().getString(R.string.zm_msg_calling_new_group_54639, invitation.getGroupName(),
					invitation.getGroupmembercount());
		} else {
			msg = getResources().getString(R.string.zm_msg_calling_new_11_54639);
		}

		FragmentActivity activity = getActivity();

		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
			dialogBuilder.title = invitation.getFromUserScreenName();
			dialogBuilder.setMessage(msg);
			dialogBuilder.negativeText = dialogBuilder.context.getString(R.string.zm_btn_decline);
			dialogBuilder.negativeListener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							};
			dialogBuilder.positiveListener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Reads the field when the button is clicked, not when the
									// dialog was built.
									PTAppProtos.InvitationItem item = invitation;
									ConfActivity confActivity = (ConfActivity) getActivity();
									if(confActivity != null) {
										// If a new host can be assigned, the activity accepts
										// directly. Otherwise the invitation goes to
										// IntegrationActivity.o and this conference is left.
										if(ConfLeaveUtils.canAssignNewHost()) {
											confActivity.onClickAccept(item);
										}else {
											IntegrationActivity.o(confActivity, item);
											MeetingUtils.leaveConf(confActivity);
										}
									}
								}
							};
			dialogBuilder.positiveText = dialogBuilder.context.getString(R.string.zm_btn_accept);
			ZMAlertDialog alertDialog = new ZMAlertDialog(dialogBuilder, dialogBuilder.theme);
			// The builder keeps a reference to the dialog it configures; the same wiring is
			// repeated in each dialog of this package.
			dialogBuilder.dialog = alertDialog;
			alertDialog.setCancelable(dialogBuilder.cancelable);
			DialogInterface.OnDismissListener dismissListener = dialogBuilder.dismissListener;
			if (dismissListener != null) {
				alertDialog.setOnDismissListener(dismissListener);
			}
			return alertDialog;
	}
}
