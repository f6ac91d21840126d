package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivivel.zoom.R;

import app.meeting.dialogs.ConfStarter;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The meeting tab that IMPagerAdapter puts first when the build uses the meeting-tab layout: one
 * button starts an instant group call (leaving a running meeting first, after a confirm). While the
 * start runs the button stays disabled; a refusal shows the engine's error code.
 */
public class ChatHost extends ZMDialogFragment implements View.OnClickListener {
   public Button startConfButton;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_chat_host, container, false);
      startConfButton = v.findViewById(R.id.btnStartConf);
      startConfButton.setOnClickListener(this);
      return v;
   }

   @Override
   public void onClick(View view) {
      ConfStarter.leaveAndStart(requireActivity(), new StartConfAction(this));
   }

   @Override
   public void onResume() {
      super.onResume();
      if (startConfButton != null) {
         startConfButton.setEnabled(true);
      }
   }
}
