package app.sip.emergency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.im.util.SipCallManager;

/**
 * The phone tab's main page: a number to dial and the calls going on now; Call dials and a tap on
 * a call switches to it, both opening the in-call screen.
 */
public class PbxMainFragment extends Fragment implements SharedLineFragment.TabPage {
   public EditText numberInput;
   public ListView callList;
   public final List<String> callIds = new ArrayList<>();

   private final SIPCallEventListenerUI.a callListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public void OnNewCallGenerate(String callId, int type) {
         refreshCalls();
      }

      @Override
      public void OnCallStatusUpdate(String callId, int status) {
         refreshCalls();
      }

      @Override
      public void OnCallTerminate(String callId, int reason) {
         refreshCalls();
      }
   };

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_sip_pbx_main, container, false);
      numberInput = view.findViewById(R.id.editPbxDialNumber);
      callList = view.findViewById(R.id.listPbxCalls);
      view.findViewById(R.id.btnPbxDial).setOnClickListener(v -> dial());
      callList.setOnItemClickListener((parent, row, position, id) -> {
         String callId = callIds.get(position);
         SipCallManager manager = SipCallManager.getInstance();
         if (manager.isCallHeld(callId)) {
            manager.resumeCall(callId);
         }
         manager.setCurrentCallId(callId);
         AudioHostActivity.launch(requireActivity());
      });
      SipCallManager.getInstance().addListener(callListener);
      refreshCalls();
      return view;
   }

   @Override
   public void onDestroyView() {
      SipCallManager.getInstance().removeListener(callListener);
      super.onDestroyView();
   }

   /** Calls the typed number and opens the in-call screen. */
   public void dial() {
      SipIncomeController.dial(requireActivity(), numberInput);
   }

   public void refreshCalls() {
      if (callList == null) {
         return;
      }
      SipCallManager manager = SipCallManager.getInstance();
      callIds.clear();
      List<String> rows = new ArrayList<>();
      for (String callId : manager.getCallIds()) {
         CmmSIPCallItem item = manager.getCallItem(callId);
         if (item == null || item.isEnded()) {
            continue;
         }
         callIds.add(callId);
         String name = manager.getCallDisplayName(item);
         rows.add(manager.isCallHeld(callId) ? getString(R.string.zm_sip_pbx_call_on_hold, name) : name);
      }
      callList.setAdapter(new ArrayAdapter<>(callList.getContext(), android.R.layout.simple_list_item_1, rows));
   }

   @Override
   public void onTabSelected() {
      numberInput.requestFocus();
   }
}
