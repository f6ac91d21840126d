package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.meeting.dialogs.ConfStarter;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The meeting bar's "New meeting": video on or off, my personal meeting ID or a new one, then
 * Start (StartMeetingTask: straight into the meeting, or through JoinRoomDialog while a room is
 * paired). The two choices are kept as the start defaults.
 */
public class MeetingStartFragment extends ZMDialogFragment implements View.OnClickListener {
   public static final int REQUEST_CODE = 1001;
   public static final int UNUSED_INT = 0;

   public CheckBox videoCheckBox;
   public CheckBox pmiCheckBox;
   public TextView pmiText;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.chatui_meeting_start, container, false);
      videoCheckBox = v.findViewById(R.id.chkVideoOn);
      pmiCheckBox = v.findViewById(R.id.chkUsePMI);
      pmiText = v.findViewById(R.id.txtPmi);
      MeetingHelper helper = MeetingHelper.getInstance();
      videoCheckBox.setChecked(helper.alwaysMobileVideoOn());
      MeetingInfoProtos.MeetingInfoProto pmi = helper.getPmiMeetingItem();
      pmiCheckBox.setEnabled(pmi != null);
      pmiCheckBox.setChecked(pmi != null && helper.usePMIByDefault());
      pmiText.setText(pmi == null ? "" : String.valueOf(pmi.getMeetingNumber()));
      v.findViewById(R.id.btnStartMeeting).setOnClickListener(this);
      return v;
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.btnStartMeeting) {
         startConnect();
      }
   }

   /** Keeps the choices and starts the meeting (after a confirm when another call runs). */
   public void startConnect() {
      MeetingHelper helper = MeetingHelper.getInstance();
      helper.setAlwaysMobileVideoOn(videoCheckBox.isChecked());
      helper.setAlwaysUsePMI(pmiCheckBox.isChecked());
      ConfStarter.confirmAndStart((ZMActivity) requireActivity(), new StartMeetingTask(this));
   }
}
