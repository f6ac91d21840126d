/*
 * Builds the phone settings screen from its layout, fills the call-queue list once from the SIP
 * call API when the view is created, and sends each on/off change the list reports back to the
 * same API. The back button closes the fragment.
 */
package app.meeting.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.view.mm.MMCallQueueOptRecyclerView;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/** Settings > Phone: whether calls of each of the account's call queues ring here (MMCallQueueOptRecyclerView). */
public class PhoneSettingsFragment extends ZMDialogFragment {
   public MMCallQueueOptRecyclerView callQueueView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_setting_phone, container, false);
      view.findViewById(R.id.btnBack).setOnClickListener(v -> finishFragment(true));
      callQueueView = view.findViewById(R.id.callQueueList);
      callQueueView.setCallQueues(ISIPCallAPI.getInstance().getCallQueues());
      // Changes are applied as soon as the list reports them, with no separate save step.
      callQueueView.changedListener = changes -> ISIPCallAPI.getInstance().setCallQueueOpt(changes);
      return view;
   }
}
