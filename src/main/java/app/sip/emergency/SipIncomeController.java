/*
 * Backs the phone page: two lists built from the ISIPCallAPI call log (every call, and missed
 * calls only), a number field with a dial button, and a clear-history button. onCreateView binds
 * the views, wires the buttons and the long-press menu, registers callListener with SipCallManager
 * and fills both lists once; onDestroyView unregisters it. A finished call refreshes both lists
 * and the empty state. Dialing goes through the static dial, which clears the field and opens
 * AudioHostActivity only when SipCallManager takes the call.
 */
package app.sip.emergency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.sip.server.SipServerCall;
import com.belrozo.videobox.view.sip.PhoneCallsListview;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.EmergencyNumberChecker;

import app.im.util.SipCallManager;
import app.meeting.dialogs.ConfirmDialog;

/**
 * The home screen's phone page: a number to dial (actionView dials it and opens the in-call
 * screen), the call history (all calls, and the missed ones) and "clear history".
 */
public class SipIncomeController extends Fragment {
   public View contentView;
   /** The dial button. */
   public View actionView;
   public EditText numberInput;
   public CallLogList primaryList;
   public CallLogList secondaryList;
   public TextView emptyView;
   public View clearButton;

   /**
    * Reacts to any call ending, whatever its id. The isAdded check skips the refresh while the
    * fragment is not attached.
    */
   private final SIPCallEventListenerUI.a callListener = new SIPCallEventListenerUI.b_2() {
      @Override
      public void OnCallTerminate(String callId, int reason) {
         if (isAdded()) {
            primaryList.refresh();
            secondaryList.refresh();
            refreshView();
         }
      }
   };

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      contentView = inflater.inflate(R.layout.zm_sip_phone_page, container, false);
      actionView = contentView.findViewById(R.id.btnDial);
      numberInput = contentView.findViewById(R.id.editDialNumber);
      emptyView = contentView.findViewById(R.id.txtNoCallHistory);
      clearButton = contentView.findViewById(R.id.btnClearHistory);
      // false keeps every call in the log; the missed list below passes true and keeps only calls
      // whose missed flag is set.
      primaryList = new CallLogList(contentView.findViewById(R.id.listAllCalls), false);
      secondaryList = new CallLogList(contentView.findViewById(R.id.listMissedCalls), true);
      // a long press on a call opens its menu (PhoneCallsListview, PhoneCallItemClickListener)
      PhoneCallsListview callsView = (PhoneCallsListview) primaryList.listView;
      // Hands this fragment to the list view as its controller before the long-press handler is
      // set.
      callsView.controller = this;
      callsView.setOnItemLongClickListener((parent, row, position, id) -> {
         // The position indexes primaryList.calls. refresh adds rows and calls in the same order,
         // so row n of the adapter is calls.get(n). Only the all-calls list gets this menu.
         callsView.showCallMenu(primaryList.calls.get(position));
         return true;
      });
      actionView.setOnClickListener(v -> dial());
      contentView.findViewById(R.id.btnPbxTabs).setOnClickListener(v -> SimpleActivity.show(this,
            SharedLineFragment.class.getName(), null, 0));
      // Clearing asks for confirmation first. ClearHistoryTask gets this fragment.
      clearButton.setOnClickListener(v -> ConfirmDialog.showConfirm(requireActivity(),
            getString(R.string.zm_sip_clear_history_title), getString(R.string.zm_sip_clear_history_msg),
            new ClearHistoryTask(this)));
      // Registered here and removed in onDestroyView, so each created view adds exactly one
      // listener.
      SipCallManager.getInstance().addListener(callListener);
      primaryList.refresh();
      secondaryList.refresh();
      refreshView();
      return contentView;
   }

   @Override
   public void onDestroyView() {
      SipCallManager.getInstance().removeListener(callListener);
      super.onDestroyView();
   }

   public void dial() {
      dial(requireActivity(), numberInput);
   }

   /** Calls the number typed in the field and opens the in-call screen (also the PBX keypad's dial). */
   static void dial(android.app.Activity activity, EditText numberInput) {
      // Surrounding spaces are dropped, so a field holding only spaces counts as empty and nothing
      // is dialed.
      String number = numberInput.getText().toString().trim();
      if (TextUtils.isEmpty(number)) {
         return;
      }
      // The second argument tells callPeer whether the number is an emergency number. When
      // callPeer returns false, the typed number stays in the field and no screen opens.
      if (SipCallManager.getInstance().callPeer(number, EmergencyNumberChecker.isEmergencyNumber(number))) {
         numberInput.setText("");
         AudioHostActivity.launch(activity);
      }
   }

   /** Shows "no calls" and hides "clear" while the history is empty. */
   public void refreshView() {
      // Emptiness comes from the all-calls list. A history with no missed calls still shows as
      // non-empty and keeps clear enabled.
      boolean empty = primaryList.isEmpty();
      emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
      clearButton.setEnabled(!empty);
   }

   /** A list of the call log, newest first; missedOnly keeps the missed calls. */
   public static final class CallLogList {
      public final ListView listView;
      public final boolean missedOnly;
      public final List<SipServerCall> calls = new ArrayList<>();

      public CallLogList(ListView listView, boolean missedOnly) {
         this.listView = listView;
         this.missedOnly = missedOnly;
      }

      /**
       * Rebuilds both the call list and the adapter from scratch from the current log. Example: a
       * log of [Ann, missed] and [Bob, outgoing] gives "Ann (missed)", "Bob (outgoing)" in the
       * full list and only "Ann (missed)" in the missed list. A call with an empty peerName shows
       * its peerNumber instead. The missed label wins over outgoing or incoming.
       */
      public void refresh() {
         calls.clear();
         List<String> rows = new ArrayList<>();
         List<SipServerCall> log = ISIPCallAPI.getInstance().getCallLog();
         for (SipServerCall call : log) {
            if (!missedOnly || call.missed) {
               calls.add(call);
               String name = TextUtils.isEmpty(call.peerName) ? call.peerNumber : call.peerName;
               rows.add(name + (call.missed ? " (missed)" : call.outgoing ? " (outgoing)" : " (incoming)"));
            }
         }
         // A new adapter is set on every refresh, replacing the previous rows.
         listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
      }

      /** A call was deleted from the log: the list shows the log again. */
      public void removeItem(String callId) {
         // callId is not used; the whole list is rebuilt from the log.
         refresh();
      }

      public boolean isEmpty() {
         return calls.isEmpty();
      }
   }
}
