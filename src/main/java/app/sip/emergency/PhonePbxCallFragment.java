/*
 * Shows a transfer screen for one call. The call id comes from the fragment arguments. Once a
 * number is typed, the Transfer button opens a three-item menu of transfer ways, whose listener is
 * a ContextMenuClickHandler built with this fragment and the adapter. performTransfer asks the
 * call API to transfer, then closes the menu and removes this fragment.
 */
package app.sip.emergency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.ReactionMenuDialog;
import app.im.util.SipCallManager;
import app.meeting.settings.ui.ContextMenuAdapter;

/**
 * Transfers the current call: the number to transfer to, then the way (now, talk first, to
 * voicemail) picked from a menu.
 */
public class PhonePbxCallFragment extends Fragment {
   public static final String ARG_CALL_ID = "callId";

   public String callId;
   public EditText numberInput;
   public ReactionMenuDialog optionsDialog;

   /**
    * The call id travels in the arguments Bundle, which the framework keeps when it re-creates the
    * fragment, so onCreateView reads it from there.
    */
   public static PhonePbxCallFragment newInstance(String callId) {
      PhonePbxCallFragment fragment = new PhonePbxCallFragment();
      Bundle args = new Bundle();
      args.putString(ARG_CALL_ID, callId);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      callId = requireArguments().getString(ARG_CALL_ID);
      View view = inflater.inflate(R.layout.zm_sip_transfer, container, false);
      numberInput = view.findViewById(R.id.editTransferNumber);
      view.findViewById(R.id.btnTransfer).setOnClickListener(v -> showTransferOptions());
      return view;
   }

   /** The ways to transfer, once a number is typed. */
   public void showTransferOptions() {
      // A blank or spaces-only number opens no menu; for example, "  " trims to empty.
      if (TextUtils.isEmpty(numberInput.getText().toString().trim())) {
         return;
      }
      ContextMenuAdapter<TransferOptionAdapter.TransferOptionItem> adapter = new ContextMenuAdapter<>(requireContext());
      List<TransferOptionAdapter.TransferOptionItem> items = new ArrayList<>();
      // Each item carries the number 0, 1 or 2 in menu order, with a title and a description.
      items.add(new TransferOptionAdapter.TransferOptionItem(0, getString(R.string.zm_sip_transfer_now), getString(R.string.zm_sip_transfer_now_desc)));
      items.add(new TransferOptionAdapter.TransferOptionItem(1, getString(R.string.zm_sip_transfer_talk_first), getString(R.string.zm_sip_transfer_talk_first_desc)));
      items.add(new TransferOptionAdapter.TransferOptionItem(2, getString(R.string.zm_sip_transfer_voicemail), getString(R.string.zm_sip_transfer_voicemail_desc)));
      adapter.setData(items);
      optionsDialog = new ReactionMenuDialog();
      optionsDialog.context = requireContext();
      optionsDialog.adapter = adapter;
      optionsDialog.listener = new ContextMenuClickHandler(this, adapter);
      optionsDialog.showDialog(getParentFragmentManager());
   }

   /** Transfers the call to the typed number: 0 now, 1 to voicemail, 2 after talking first. */
   public void performTransfer(int type) {
      String number = numberInput.getText().toString().trim();
      String result = ISIPCallAPI.getInstance().transferCall(callId, number, type);
      // A null result means no transfer was made: the toast shows, and the menu and this screen
      // stay open so the number can be changed.
      if (result == null) {
         Toast.makeText(requireContext(), R.string.zm_sip_transfer_failed, Toast.LENGTH_SHORT).show();
         return;
      }
      if (type == ISIPCallAPI.TRANSFER_WARM) {
         // For this transfer type the returned id becomes the current call.
         SipCallManager.getInstance().setCurrentCallId(result);
      }
      if (optionsDialog != null) {
         optionsDialog.dismiss();
      }
      // commitAllowingStateLoss lets the removal go through even after the host's state has been
      // saved, where commit would throw.
      getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
   }
}
