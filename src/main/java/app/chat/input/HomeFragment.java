package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMBaseJoinScene;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Meetings tab of the home screen: join a meeting by its number or link. The join enters the
 * meeting on the engine and opens the meeting screen; a refusal is shown under the field.
 */
public class HomeFragment extends ZMDialogFragment implements View.OnClickListener {
   public EditText meetingNumberEdit;
   public TextView errorView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_home_meetings, container, false);
      meetingNumberEdit = v.findViewById(R.id.edtMeetingNumber);
      errorView = v.findViewById(R.id.txtJoinError);
      v.findViewById(R.id.btnJoinMeeting).setOnClickListener(this);
      v.findViewById(R.id.btnNewMeeting).setOnClickListener(view ->
            com.belrozo.videobox.SimpleActivity.show(this, MeetingStartFragment.class.getName(), null, 0));
      v.findViewById(R.id.btnShareScreen).setOnClickListener(view ->
            com.belrozo.videobox.SimpleActivity.show(this, SearchInputHandler.class.getName(), null, 0));
      return v;
   }

   @Override
   public void onClick(View view) {
      joinMeeting(meetingNumberEdit.getText().toString().trim());
   }

   /** Joins by a number (spaces and dashes allowed) or a link; returns the join scene's result. */
   public int joinMeeting(String numberOrLink) {
      PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
      String name = profile == null ? null : profile.getUserName();
      String digits = numberOrLink.replaceAll("[\\s-]", "");
      ZMJoinById join;
      if (digits.matches("\\d{9,11}")) {
         join = new ZMJoinById(Long.parseLong(digits), name, null, null, false, false);
      } else {
         join = new ZMJoinById(name, numberOrLink, null, true, "home");
      }
      int result = join.startConfrence(requireActivity());
      if (result == ZMBaseJoinScene.ERROR_NO_MEETING) {
         showError(R.string.zm_msg_join_no_meeting);
      } else if (result == ZMBaseJoinScene.ERROR_IN_MEETING) {
         showError(R.string.zm_msg_join_in_meeting);
      } else {
         errorView.setVisibility(View.GONE);
      }
      return result;
   }

   private void showError(int resId) {
      errorView.setText(resId);
      errorView.setVisibility(View.VISIBLE);
   }
}
