/*
 * Shows a confirmation that asks a muted participant to unmute, with text built from the current
 * meeting state. The static show method checks the meeting parameters held by MeetingDataHolder
 * and whether a dialog with the same tag should be shown. onCreateDialog then builds an alert
 * whose positive button asks the hosting ConfActivity to check permission and unmute. In a
 * view-only meeting whose own audio type is 2, the generic message is replaced by text chosen from
 * whether VoIP and telephony are available.
 */
package app.meeting.dialogs;

import android.app.Dialog;
import app.ui.quicksearch.AlertDialogBuilder;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;

import app.camera.control.MeetingDataHolder;
import app.conf.intent.MeetingUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class AskToUnmuteDialog extends ZMDialogFragment {

	public static void show(@NonNull FragmentManager fragmentManager) {
		ConfParams config = MeetingDataHolder.getInstance().confParams;
		// A null ConfParams does not suppress the dialog; only params whose unmute-confirm setting
		// is off do.
		if (config != null && !config.isShowUnmuteConfirm()) {
			return;
		}

		// shouldShow is given the same tag that showNow attaches the fragment under, and showNow
		// commits the fragment immediately.
		if (ZMDialogFragment.shouldShow(fragmentManager, "ConfAllowTalkDialog", null)) {
			AskToUnmuteDialog dlg = new AskToUnmuteDialog();
			dlg.showNow(fragmentManager, "ConfAllowTalkDialog");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		// Without an attached activity there is nothing to build the alert from, so a blank dialog
		// is returned.
		if (activity == null) {
			return createEmptyDialog();
		}

		AlertDialogBuilder altDlgBuilder = new AlertDialogBuilder(activity);
		altDlgBuilder.setTitle(R.string.zm_alert_remind_ask_speak_title_267230);
		altDlgBuilder.setMessage(R.string.zm_alert_remind_ask_speak_content_267230);
		altDlgBuilder.setPositiveButton(R.string.zm_btn_unmute, (DialogInterface.OnClickListener) (dialog, whichButton) -> {
			// The activity is read again at click time and cast to ConfActivity, and the unmute
			// itself goes through that activity's permission check.
			ConfActivity confActivity = (ConfActivity)getActivity();
			if (confActivity != null) {
				confActivity.checkPermissionAndDoUnmuteByRequest();
			}
		});
		// Staying muted takes no action here.
		altDlgBuilder.setNegativeButton(R.string.zm_btn_stay_muted_15294, (DialogInterface.OnClickListener) (dialog, whichButton) -> {

		});

		ConfMgr confMgr = ConfMgr.getInstance();
		if (confMgr.isViewOnlyMeeting()) {
			CmmUser myself = confMgr.getMyself();
			// Each missing piece of state falls back to the generic message set above instead of
			// failing.
			if (myself == null) {
				return altDlgBuilder.build();
			}

			CmmConfContext confContext = confMgr.getConfContext();
			if (confContext == null) {
				return altDlgBuilder.build();
			}

			ConfAppProtos.CmmAudioStatus audioStatus = MeetingUtils.getMyAudioStatus();
			if (audioStatus == null) {
				return altDlgBuilder.build();
			}

			long audiotype = audioStatus.getAudiotype();
			if (audiotype == 2) {
				String content1 = getString(R.string.zm_alert_remind_ask_speak_content_1_267230);
				String content2 = getString(R.string.zm_alert_remind_ask_speak_content_2_267230, myself.getAttendeeID());

				boolean isVoipSupport = !confContext.notSupportVoIP();
				// Telephony counts only when at least one view-only telephony user is reported and
				// the conference does not mark telephony as unsupported.
				boolean isTeleSupport = confMgr.getViewOnlyTelephonyUserCount() > 0 && !confContext.notSupportTelephony();

				StringBuilder contentBuilder = new StringBuilder();
				// Example: with both VoIP and telephony available, the message is content1, a
				// blank line, then content2 with the attendee ID. With neither available, the
				// builder stays empty and the message becomes an empty string.
				if (isVoipSupport && isTeleSupport) {
					contentBuilder.append(content1).append("\n\n").append(content2);
				} else if (isVoipSupport) {
					contentBuilder.append(content1);
				} else if (isTeleSupport) {
					contentBuilder.append(content2);
				}

				altDlgBuilder.setMessage(contentBuilder.toString());
			}
		}

		return altDlgBuilder.build();
	}
}
