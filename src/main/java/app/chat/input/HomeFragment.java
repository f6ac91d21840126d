package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.conf.intent.PreMeetingUtils;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Meetings tab of the home screen: join a meeting by its number or link, with a link's own
 * passcode, else the one typed (for that join only). The join enters the meeting on the engine and
 * opens the meeting screen; a refusal is shown under the field.
 */
public class HomeFragment extends ZMDialogFragment implements View.OnClickListener {
   public EditText meetingNumberEdit;
   public EditText passcodeEdit;
   public TextView errorView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_home_meetings, container, false);
      meetingNumberEdit = v.findViewById(R.id.edtMeetingNumber);
      passcodeEdit = v.findViewById(R.id.edtPasscode);
      errorView = v.findViewById(R.id.txtJoinError);
      v.findViewById(R.id.btnJoinMeeting).setOnClickListener(this);
      v.findViewById(R.id.btnNewMeeting).setOnClickListener(view ->
            com.belrozo.videobox.SimpleActivity.show(this, MeetingStartFragment.class.getName(), null, 0));
      return v;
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
