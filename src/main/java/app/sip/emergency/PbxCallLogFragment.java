package app.sip.emergency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.sip.server.SipServerCall;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.im.util.SipCallManager;

/**
 * The phone tab's call log page: the finished calls, newest first; a tap calls the number back,
 * a long press removes the entry.
 */
public class PbxCallLogFragment extends Fragment implements SharedLineFragment.PageListener {
   public ListView listView;
   public TextView emptyView;
   public final List<SipServerCall> calls = new ArrayList<>();

   private final SIPCallEventListenerUI.a callListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public void OnCallTerminate(String callId, int reason) {
         refresh();
      }
   };

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_sip_pbx_list_page, container, false);
      listView = view.findViewById(R.id.listPbxPage);
      emptyView = view.findViewById(R.id.txtPbxPageEmpty);
      emptyView.setText(R.string.zm_sip_no_call_history);
      listView.setOnItemClickListener((parent, row, position, id) -> {
         if (SipCallManager.getInstance().callPeer(calls.get(position).peerNumber)) {
            AudioHostActivity.launch(requireActivity());
         }
      });
      listView.setOnItemLongClickListener((parent, row, position, id) -> {
         ISIPCallAPI.getInstance().deleteCallLog(calls.get(position).id);
         refresh();
         return true;
      });
      SipCallManager.getInstance().addListener(callListener);
      refresh();
      return view;
   }

   @Override
   public void onDestroyView() {
      SipCallManager.getInstance().removeListener(callListener);
      super.onDestroyView();
   }

   public void refresh() {
      if (listView == null) {
         return;
      }
      calls.clear();
      List<String> rows = new ArrayList<>();
      List<SipServerCall> log = ISIPCallAPI.getInstance().getCallLog();
      for (SipServerCall call : log) {
         calls.add(call);
         String name = TextUtils.isEmpty(call.peerName) ? call.peerNumber : call.peerName;
         int kind = call.missed ? R.string.zm_sip_pbx_call_missed
               : call.outgoing ? R.string.zm_sip_pbx_call_outgoing : R.string.zm_sip_pbx_call_incoming;
         rows.add(getString(kind, name));
      }
      listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
      emptyView.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
   }

   @Override
   public void onPageSelected() {
      refresh();
   }
}
