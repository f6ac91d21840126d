/*
 * Runs the dial page: typed text filters a company directory list and is dialled by the Call
 * button or by a tap on a contact, a caller-ID line opens a picker of this user's caller IDs, and
 * a list shows the calls in progress. refreshCalls rebuilds the call rows and callIds together,
 * and the call listener runs it on every new call, status change and termination between
 * onCreateView and onDestroyView. A tap on a call row finds its id in callIds by the same
 * position, takes the call off hold if needed, makes it current and opens the in-call screen.
 */
package app.sip.emergency;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.sip.PBXDirectorySearchListView;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.BigRoundListDialog;
import app.chat.ui.SipCallerIdItem;
import app.im.util.SipCallManager;
import app.meeting.dialogs.SipCallerIdWarningDialog;

/**
 * The phone tab's main page: a number to dial and the calls going on now; Call dials and a tap on
 * a call switches to it, both opening the in-call screen.
 */
public class PbxMainFragment extends Fragment implements SharedLineFragment.TabPage {
   public EditText numberInput;
   public ListView callList;
   /** The company directory's contacts matching the typed text; a tap dials the contact's number. */
   public PBXDirectorySearchListView directoryList;
   /** The caller ID outgoing calls show; a tap lists this user's caller IDs (callerIdDialog). */
   public TextView callerIdView;
   public BigRoundListDialog callerIdDialog;
   /**
    * Ids of the calls shown in callList, in row order; refreshCalls fills it alongside the rows,
    * so a tap at position i belongs to callIds.get(i).
    */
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
      directoryList = view.findViewById(R.id.listPbxDirectory);
      callerIdView = view.findViewById(R.id.txtPbxCallerId);
      callerIdView.setOnClickListener(v -> showCallerIds());
      refreshCallerId();
      numberInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            String key = s.toString().trim();
            directoryList.filter(key);
            // Whitespace alone counts as empty after trimming. The directory shows only when there
            // is text and it matched at least one contact; for example, text that matches nobody
            // hides it.
            directoryList.setVisibility(key.isEmpty() || directoryList.getDataItemCount() == 0 ? View.GONE : View.VISIBLE);
         }
      });
      directoryList.setOnItemClickListener((parent, row, position, id) -> {
         IMAddrBookItem contact = (IMAddrBookItem) directoryList.getItemAtPosition(position);
         if (contact != null) {
            // The number goes into the input first because dial() hands numberInput on; setting
            // the text also refilters the directory through the watcher.
            numberInput.setText(contact.getPhoneNumber());
            dial();
         }
      });
      callList.setOnItemClickListener((parent, row, position, id) -> {
         String callId = callIds.get(position);
         SipCallManager manager = SipCallManager.getInstance();
         // A held call is resumed before it becomes current, so switching to it also takes it off
         // hold.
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
      // Unregistering stops the manager from calling refreshCalls for a view that is being torn
      // down; onCreateView registers it again.
      SipCallManager.getInstance().removeListener(callListener);
      super.onDestroyView();
   }

   /** Calls the typed number and opens the in-call screen. */
   public void dial() {
      SipIncomeController.dial(requireActivity(), numberInput);
   }

   public void refreshCallerId() {
      String number = ISIPCallAPI.getInstance().getOutgoingCallerId();
      // A null outgoing caller ID means it is hidden, so the hide-caller-ID text is shown in place
      // of a number.
      callerIdView.setText(getString(R.string.zm_invite_by_zoom_phone_caller_id_240490) + ": "
            + (number != null ? number : getString(R.string.zm_sip_hide_my_caller_id_64644)));
   }

   /** Lists this user's caller IDs (CallerIdListAdapter); hiding it takes an OK to the warning (SipCallerIdWarningDialog). */
   public void showCallerIds() {
      ISIPCallAPI api = ISIPCallAPI.getInstance();
      String current = api.getOutgoingCallerId();
      CallerIdListAdapter adapter = new CallerIdListAdapter(requireContext());
      for (PhoneProtos.SipCallerIDProto id : api.getCallerIds()) {
         SipCallerIdItem item = new SipCallerIdItem(id);
         item.performAction(requireContext());
         // The block entry is ticked when no caller ID is set (current is null); any other entry
         // is ticked only when its number equals the current one.
         item.selected = id.getIsTypeBlock() ? current == null : id.getNumber().equals(current);
         adapter.items.add(item);
      }
      callerIdDialog = new BigRoundListDialog(requireContext());
      callerIdDialog.setTitle(getString(R.string.zm_invite_by_zoom_phone_caller_id_240490));
      callerIdDialog.adapter = adapter;
      callerIdDialog.listener = new BigRoundListDialog.ItemListener() {
         @Override
         public void onItemSelected(int position) {
            PhoneProtos.SipCallerIDProto id = ((SipCallerIdItem) adapter.getItem(position)).callerId;
            // Picking a number applies it at once. Picking the block entry takes effect only after
            // the warning's OK is pressed, and its other button does nothing.
            if (!id.getIsTypeBlock()) {
               api.setCallerId(id);
               refreshCallerId();
               return;
            }
            SipCallerIdWarningDialog.show(requireActivity(), new SipCallerIdWarningDialog.Listener() {
               @Override
               public void onShowClicked() {
               }

               @Override
               public void onOkClicked() {
                  api.setCallerId(id);
                  refreshCallerId();
               }
            });
         }

         @Override
         public void onCancelled() {
         }

         @Override
         public void onCloseClicked() {
         }
      };
      callerIdDialog.show();
   }

   public void refreshCalls() {
      // Until onCreateView has run there is no list to fill.
      if (callList == null) {
         return;
      }
      SipCallManager manager = SipCallManager.getInstance();
      callIds.clear();
      List<String> rows = new ArrayList<>();
      for (String callId : manager.getCallIds()) {
         CmmSIPCallItem item = manager.getCallItem(callId);
         // Calls with no item, or already ended, are left out of both callIds and rows, which
         // keeps the two lists in step.
         if (item == null || item.isEnded()) {
            continue;
         }
         callIds.add(callId);
         String name = manager.getCallDisplayName(item);
         // A held call's display name is wrapped in the on-hold wording; other calls show the name
         // alone.
         rows.add(manager.isCallHeld(callId) ? getString(R.string.zm_sip_pbx_call_on_hold, name) : name);
      }
      callList.setAdapter(new ArrayAdapter<>(callList.getContext(), android.R.layout.simple_list_item_1, rows));
   }

   @Override
   public void onTabSelected() {
      // Pressing the main tab's button moves focus to the number field, ready for typing.
      numberInput.requestFocus();
   }
}
