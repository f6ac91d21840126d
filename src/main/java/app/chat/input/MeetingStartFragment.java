package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.brivivel.zoom.R;

import app.meeting.dialogs.ConfStarter;
import app.chat.ui.MeetingItem2;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * "New meeting" of the Meetings tab: video on, use my personal meeting ID, Start. Start runs
 * StartMeetingTask (through a paired room's JoinRoomDialog when one is paired) once no other
 * meeting holds the slot. Start waits for the data network; ConnectTask checks again when the
 * network changes.
 */
public class MeetingStartFragment extends ZMDialogFragment implements View.OnClickListener {
   public static final int UNUSED_INT = 0;
   public static final int REQUEST_CODE = 1001;

   public CheckBox videoCheckBox;
   public CheckBox pmiCheckBox;
   public Button startButton;
   /** My personal meeting's number; a tap opens its details (ShowProfileAction). */
   public TextView pmiView;

   private final PTUI.IPTUIListener networkListener = new PTUI.SimplePTUIListener() {
      @Override
      public void onDataNetworkStatusChanged(boolean available) {
         getNonNullEventTaskManagerOrThrowException().push("onDataNetworkStatusChanged",
               new ConnectTask(MeetingStartFragment.this, "onDataNetworkStatusChanged"));
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_meeting_start_ci2, container, false);
      videoCheckBox = v.findViewById(R.id.chkVideoOn);
      pmiCheckBox = v.findViewById(R.id.chkUsePMI);
      startButton = v.findViewById(R.id.btnStartMeeting);
      MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
      if (helper != null) {
         videoCheckBox.setChecked(helper.alwaysMobileVideoOn());
         pmiCheckBox.setChecked(helper.usePMIByDefault());
      }
      startButton.setOnClickListener(this);
      pmiView = v.findViewById(R.id.txtPmi);
      MeetingInfoProtos.MeetingInfoProto pmi = helper == null ? null : helper.getPmiMeetingItem();
      pmiView.setVisibility(pmi == null ? View.GONE : View.VISIBLE);
      if (pmi != null) {
         pmiView.setText(String.valueOf(pmi.getMeetingNumber()));
         pmiView.setOnClickListener(view -> ((ZMActivity) requireActivity()).getNonNullEventTaskManagerOrThrowException()
               .push("onClickPmi", new ShowProfileAction(this, "onClickPmi", MeetingItem2.fromProto(pmi))));
      }
      PTUI.getInstance().addPTUIListener(networkListener);
      startConnect();
      return v;
   }

   @Override
   public void onDestroyView() {
      PTUI.getInstance().removePTUIListener(networkListener);
      super.onDestroyView();
   }

   /** Start is offered only while the data network is there. */
   public void startConnect() {
      if (startButton != null) {
         startButton.setEnabled(PTApp.getInstance().isDataNetworkAvailable());
      }
   }

   @Override
   public void onClick(View view) {
      if (view == startButton && getActivity() != null) {
         ConfStarter.leaveAndStart(getActivity(), new StartMeetingTask(this));
      }
   }
}
