package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.chat.ui.MeetingItem2;
import app.meeting.dialogs.ConfStarter;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Joins a listed meeting (args "meetingItem"): its topic and number; Join enters it (SsoFragmentTask;
 * in a meeting, the join's own check goes back to it or asks to switch).
 */
public class ConfJoinFragment extends ZMDialogFragment implements View.OnClickListener {
   public MeetingItem2 joinInfo;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_conf_join_fragment, container, false);
      joinInfo = getArguments() == null ? null : (MeetingItem2) getArguments().getSerializable("meetingItem");
      if (joinInfo != null) {
         ((TextView) v.findViewById(R.id.txtTopic)).setText(joinInfo.getTopic());
         ((TextView) v.findViewById(R.id.txtMeetingNumber)).setText(String.valueOf(joinInfo.getMeetingNumber()));
      }
      v.findViewById(R.id.btnJoin).setOnClickListener(this);
      return v;
   }

   @Override
   public void onClick(View view) {
      if (getActivity() != null) {
         ConfStarter.confirmAndStart(getActivity(), new SsoFragmentTask(this));
      }
   }
}
