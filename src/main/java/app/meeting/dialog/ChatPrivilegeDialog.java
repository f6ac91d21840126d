/*
 * Lets the user choose who attendees may chat with, from a single-choice list. show() packs the
 * mode and the current privilege code into the arguments. onCreateDialog rebuilds the rows, marks
 * the one that matches the current code, and wraps them in an alert dialog. Tapping a row writes
 * the matching privilege code through CmmConfStatus and logs an analytics event. Meeting mode
 * offers three rows, plus a fourth only when private chat is not off. Webinar mode offers three
 * rows and may also switch attendee chat on or off with conference commands.
 */
package app.meeting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;

import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.SelectableListAdapter;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

import app.analytics.MeetingAnalytics;

public class ChatPrivilegeDialog extends ZMDialogFragment {

	/**
	 * 0 = meeting; any other value = webinar
	 */
	public int mode = 0;

	/**
	 * Privilege code read from the arguments, defaulting to 1 when the key is absent. In meeting
	 * mode the codes map to rows 4→0, 3→1, 5→2 and 1→3, and each row click writes back the same
	 * code.
	 */
	public int currentPrivilege;

	/**
	 * Kept across calls to onCreateDialog. A second call clears the old rows before adding new
	 * ones, so rows are not duplicated.
	 */
	public SelectableListAdapter<MenuItem2> chatAdapter;
	
	public static final int DEFAULT_CODE = 0;
	public ChatPrivilegeDialog() {
		setCancelable(true);
	}
	
	/**
	 * The argument keys must match the ones read in onCreateDialog, including the
	 * "CURRENT_PRIVILEDGE" spelling.
	 */
	public static void show(FragmentManager fm, int mode, int currentPrivilege) {
		Bundle args = new Bundle();
		args.putInt("MODE", mode);
		args.putInt("CURRENT_PRIVILEDGE", currentPrivilege);
		
		ChatPrivilegeDialog dialog = new ChatPrivilegeDialog();
		dialog.setArguments(args);
		dialog.show(fm, ChatPrivilegeDialog.class.getName());
		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		
		Bundle arg = getArguments();
		if(arg != null) {
			// Without arguments the fields keep their values, which start as mode 0 and privilege
			// 0. Code 0 matches no case below, so no row is marked.
			mode = arg.getInt("MODE", 0);
			currentPrivilege = arg.getInt("CURRENT_PRIVILEDGE", 1);
		}
		
		ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
		if(mode == 0) {
			items.add(new MenuItem2(context.getString(R.string.zm_mi_no_one_65892), null));
			items.add(new MenuItem2(context.getString(R.string.zm_mi_host_only_11380), null));
			items.add(new MenuItem2(context.getString(R.string.zm_mi_host_and_public_65892), null));
			CmmConfContext contextObj = ConfMgr.getInstance().getConfContext();
			// A null conference context also hides the fourth row.
			if(contextObj != null && !contextObj.isPrivateChatOFF()) {
				items.add(new MenuItem2(context.getString(R.string.zm_mi_everyone_122046), null));
			}
			switch(currentPrivilege) {
			case 4:
				items.get(0).setSelected(true);
				break;
			case 3:
				items.get(1).setSelected(true);
				break;
			case 5:
				items.get(2).setSelected(true);
				break;
			case 1:
				// Repeats the check from the row list, so get(3) is only called when a fourth row
				// exists. Code 1 with only three rows marks nothing.
				if(contextObj != null && !contextObj.isPrivateChatOFF()) {
					items.get(3).setSelected(true);
				}
				break;
			}
		}else {
			items.add(new MenuItem2(context.getString(R.string.zm_mi_no_one_11380), null));
			items.add(new MenuItem2(context.getString(R.string.zm_webinar_txt_all_panelists), null));
			items.add(new MenuItem2(context.getString(R.string.zm_mi_panelists_and_attendees_11380), null));
			// When attendee chat is disallowed, row 0 is marked whatever the stored code is.
			// Otherwise code 2 marks row 1, and any other code, such as 1 or 4, marks row 2.
			if(!ConfMgr.getInstance().isAllowAttendeeChat()) {
				items.get(0).setSelected(true);
			}else if(currentPrivilege == 2) {
				items.get(1).setSelected(true);
			}else {
				items.get(2).setSelected(true);
			}
		}
		
		if (chatAdapter == null) {
			chatAdapter = new SelectableListAdapter<MenuItem2>(
					getActivity(),
					R.drawable.zm_group_type_select,
					context.getString(R.string.zm_accessibility_icon_item_selected_19247));
		}else {
			chatAdapter.items.clear();
		}
		chatAdapter.addItems(items);
		
		chatAdapter = chatAdapter;

		
		int titleId = R.string.zm_mi_allow_participants_chat_75334;
		// The title follows the conference context, not the mode argument. A null context gives
		// the participants title.
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		if (confContext != null && confContext.isWebinar()) {
			titleId = R.string.zm_mi_allow_attendees_chat_75334;
		}

		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
			if (titleId > 0) {
				dialogBuilder.title = context.getString(titleId);
			} else {
				dialogBuilder.title = null;
			}
			dialogBuilder.windowBackgroundResource = 2;
			dialogBuilder.adapter = chatAdapter;
			dialogBuilder.windowBackgroundResource = 2;
			dialogBuilder.adapterListener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int position) {
					
					ConfMgr confMgr = ConfMgr.getInstance();
					CmmConfStatus confStatus = confMgr.getConfStatusObj();
					// Without a status object a tap changes nothing and logs nothing.
					if(confStatus != null) {
						if(mode == 0) {
							// position is the tapped row index. Case 3 can only occur when the
							// fourth row was added.
							switch(position) {
							case 0:
								confStatus.changeAttendeeChatPriviledge(4);
								MeetingAnalytics.trackEvent(53);
								break;
							case 1:
								confStatus.changeAttendeeChatPriviledge(3);
								MeetingAnalytics.trackEvent(54);
								break;
							case 2:
								confStatus.changeAttendeeChatPriviledge(5);
								MeetingAnalytics.trackEvent(55);
								break;
							case 3:
								confStatus.changeAttendeeChatPriviledge(1);
								MeetingAnalytics.trackEvent(56);
								break;
							}
						}else {
							// Row 0 sends command 124 only while attendee chat is allowed. Rows 1
							// and 2 send command 123 only while it is not, and then set privilege
							// 2 or 1.
							if(position == 0) {
								if(confMgr.isAllowAttendeeChat()) {
									confMgr.handleConfCmd(124);
								}
								MeetingAnalytics.trackEvent(53);
							}else if(position == 1) {
								if(!confMgr.isAllowAttendeeChat()) {
									confMgr.handleConfCmd(123);
								}
								confStatus.changeAttendeeChatPriviledge(2);
								MeetingAnalytics.trackEvent(57);
							}else {
								if(!confMgr.isAllowAttendeeChat()) {
									confMgr.handleConfCmd(123);
								}
								confStatus.changeAttendeeChatPriviledge(1);
								MeetingAnalytics.trackEvent(58);
							}
						}
					}
				}
			};
			ZMAlertDialog alertDialog = new ZMAlertDialog(dialogBuilder, dialogBuilder.theme);
			dialogBuilder.dialog = alertDialog;
			alertDialog.setCancelable(dialogBuilder.cancelable);
			DialogInterface.OnDismissListener dismissListener = dialogBuilder.dismissListener;
			if (dismissListener != null) {
				alertDialog.setOnDismissListener(dismissListener);
			}
			// A tap outside the list closes the dialog without changing anything.
			alertDialog.setCanceledOnTouchOutside(true);
			return alertDialog;
	}
}
