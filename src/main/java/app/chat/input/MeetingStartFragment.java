package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartGroupCall;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.IMView;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The meeting bar's "New meeting": video on or off, my personal meeting ID or a new one, then
 * Start. The two choices are kept as the start defaults; a refusal shows the engine's error.
 */
public class MeetingStartFragment extends ZMDialogFragment implements View.OnClickListener {
   public static final int REQUEST_CODE = 1001;

   public CheckBox videoOnCheck;
   public CheckBox usePmiCheck;
   public TextView pmiText;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.chatui_meeting_start, container, false);
      videoOnCheck = v.findViewById(R.id.chkVideoOn);
      usePmiCheck = v.findViewById(R.id.chkUsePMI);
      pmiText = v.findViewById(R.id.txtPmi);
      MeetingHelper helper = MeetingHelper.getInstance();
      videoOnCheck.setChecked(helper.alwaysMobileVideoOn());
      MeetingInfoProtos.MeetingInfoProto pmi = helper.getPmiMeetingItem();
      usePmiCheck.setEnabled(pmi != null);
      usePmiCheck.setChecked(pmi != null && helper.usePMIByDefault());
      pmiText.setText(pmi == null ? "" : String.valueOf(pmi.getMeetingNumber()));
      v.findViewById(R.id.btnStartMeeting).setOnClickListener(this);
      return v;
   }

   @Override
   public void onClick(View view) {
      if (view.getId() != R.id.btnStartMeeting) {
         return;
      }
      MeetingHelper helper = MeetingHelper.getInstance();
      helper.setAlwaysMobileVideoOn(videoOnCheck.isChecked());
      helper.setAlwaysUsePMI(usePmiCheck.isChecked());
      MeetingInfoProtos.MeetingInfoProto pmi = helper.getPmiMeetingItem();
      int result;
      if (usePmiCheck.isChecked() && pmi != null) {
         result = new ZMStartMeeting(pmi.getMeetingNumber(), pmi.getId()).startConfrence(requireActivity());
      } else {
         result = new ZMStartGroupCall(null, 3, null).startConfrence(requireActivity());
      }
      if (result != 0) {
         IMView.StartMeetingErrorDialog.show(getParentFragmentManager(), IMView.StartMeetingErrorDialog.class.getName(), result);
      } else {
         finishFragment(false);
      }
   }
}
