package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.chat.ui.MeetingItem2;
import app.chat.ui.RequestListAdapter;
import app.chat.ui.ShowPersonDialogListener;
import app.chat.ui.ZrPairingAction;
import app.conf.intent.PreMeetingUtils;
import app.util2.AppUtils;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Meetings tab of the home screen: join a meeting by its number or link, with a link's own
 * passcode, else the one typed (for that join only). The join enters the meeting on the engine and
 * opens the meeting screen; a refusal is shown under the field. Below, the account's scheduled
 * meetings, filtered by host.
 */
public class HomeFragment extends ZMDialogFragment implements View.OnClickListener {
   public EditText meetingNumberEdit;
   public EditText passcodeEdit;
   public TextView errorView;
   /** The account's scheduled meetings (MeetingHelper's, of the host filtered by), under the title that picks the host. */
   public TextView hostFilterView;
   public RequestListAdapter meetingsAdapter;
   public final PTUI.SimplePTUIListener meetingListListener = new PTUI.SimplePTUIListener() {
      @Override
      public void onPTAppEvent(int event, long result) {
         if (event == PTUI.EVENT_MEETING_LIST_CHANGED) {
            refreshMeetings();
         }
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_home_meetings, container, false);
      meetingNumberEdit = v.findViewById(R.id.edtMeetingNumber);
      passcodeEdit = v.findViewById(R.id.edtPasscode);
      errorView = v.findViewById(R.id.txtJoinError);
      v.findViewById(R.id.btnJoinMeeting).setOnClickListener(this);
      v.findViewById(R.id.btnNewMeeting).setOnClickListener(view ->
            com.belrozo.videobox.SimpleActivity.show(this, MeetingStartFragment.class.getName(), null, 0));
      hostFilterView = v.findViewById(R.id.txtHostFilter);
      // a row's Start or Join (ZrPairingAction: a paired room, the same meeting, another meeting; else the join's own check)
      meetingsAdapter = new RequestListAdapter(requireActivity()) {
         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            row.findViewById(R.id.btnStart).setOnClickListener(button -> new ZrPairingAction((MeetingItem2) button.getTag(), context).execute());
            return row;
         }
      };
      ListView meetingList = v.findViewById(R.id.listMeetings);
      meetingList.setAdapter(meetingsAdapter);
      // a tap on a row opens its details, which offer Join
      meetingList.setOnItemClickListener((parent, row, position, id) -> {
         Bundle args = new Bundle();
         args.putSerializable("meetingItem", meetingsAdapter.items.get(position));
         com.belrozo.videobox.SimpleActivity.show(this, ConfJoinFragment.class.getName(), args, 0);
      });
      PTUI.getInstance().addPTUIListener(meetingListListener);
      return v;
   }

   @Override
   public void onResume() {
      super.onResume();
      refreshMeetings();
   }

   @Override
   public void onDestroyView() {
      PTUI.getInstance().removePTUIListener(meetingListListener);
      super.onDestroyView();
   }

   /** Lists the scheduled meetings of the host filtered by; a tap on the title picks that host. */
   public void refreshMeetings() {
      MeetingHelper helper = MeetingHelper.getInstance();
      meetingsAdapter.items.clear();
      for (int i = 0; i < helper.getFilteredMeetingCount(); i++) {
         meetingsAdapter.addItem(MeetingItem2.fromProto(helper.getFilteredMeetingItemByIndex(i)));
      }
      meetingsAdapter.notifyDataSetChanged();
      String host = helper.getFilterPerson() == null ? "" : helper.getFilterPerson();
      // the title names the host filtered by (as HostFilterDialog's pick does), also when the tab is built again
      String label = getString(host.isEmpty() ? R.string.zm_lbl_everyone_101105 : R.string.zm_lbl_content_me);
      for (int i = 0; i < PTApp.getInstance().getAltHostCount(); i++) {
         MeetingInfoProtos.AlterHost alt = PTApp.getInstance().getAltHostAt(i);
         if (alt != null && host.equalsIgnoreCase(alt.getHostID())) {
            label = AppUtils.joinNameParts(alt.getFirstName(), alt.getLastName(), PTApp.getInstance().getRegionCodeForNameFormating());
         }
      }
      hostFilterView.setText(getString(R.string.zm_lbl_host_by_title_101105, label));
      hostFilterView.setOnClickListener(new ShowPersonDialogListener(null, requireActivity(), host, hostFilterView));
   }

   @Override
   public void onClick(View view) {
      joinMeeting(meetingNumberEdit.getText().toString().trim());
   }

   /** Joins by a number (spaces and dashes allowed) or a link; returns the join scene's result. */
   public int joinMeeting(String numberOrLink) {
      String digits = numberOrLink.replaceAll("[\\s-]", "");
      String passcode = passcodeEdit.getText().toString();
      int result = PreMeetingUtils.joinConference(requireActivity(), digits.matches("\\d{9,11}") ? Long.parseLong(digits) : 0,
            numberOrLink, passcode.isEmpty() ? null : passcode, null, null, false, "home");
      if (result == ZMBaseJoinScene.ERROR_NO_MEETING) {
         showError(R.string.zm_msg_join_no_meeting);
      } else if (result == ZMBaseJoinScene.ERROR_IN_MEETING) {
         showError(R.string.zm_msg_join_in_meeting);
      } else {
         errorView.setVisibility(View.GONE);
      }
      if (result == 0) {
         // the passcode was this meeting's: the next join has its own
         passcodeEdit.setText("");
      }
      return result;
   }

   private void showError(int resId) {
      errorView.setText(resId);
      errorView.setVisibility(View.VISIBLE);
   }
}
