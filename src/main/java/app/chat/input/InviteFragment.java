package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.view.InviteBuddyListView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Invite contacts to the running meeting ("meetingNumber", "meetingId"): the contacts (InviteBuddyListView:
 * sorted, under letter headers, with presence), narrowed by the search field, with a check each; Invite sends each checked contact the invitation in
 * chat and closes the screen with RESULT_OK.
 */
public class InviteFragment extends ZMDialogFragment implements View.OnClickListener {
   public EditText searchInput;
   public InviteBuddyListView listView;
   public Button inviteButton;
   public TextView errorView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_invite_shell, container, false);
      searchInput = view.findViewById(R.id.edtSearch);
      listView = view.findViewById(R.id.listContacts);
      inviteButton = view.findViewById(R.id.btnInvite);
      errorView = view.findViewById(R.id.txtInviteError);
      // a tap checks a contact in the list; Invite is offered while one is checked
      listView.m.registerDataSetObserver(new android.database.DataSetObserver() {
         @Override
         public void onChanged() {
            inviteButton.setEnabled(!listView.checkedIds.isEmpty());
         }
      });
      searchInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            refresh();
         }
      });
      inviteButton.setOnClickListener(this);
      inviteButton.setEnabled(false);
      refresh();
      return view;
   }

   /** Lists the contacts whose name or address holds the search text. */
   public void refresh() {
      listView.reloadAllBuddyItems(searchInput.getText().toString());
   }

   @Override
   public void onClick(View view) {
      List<String> selected = new ArrayList<>(listView.checkedIds);
      if (view != inviteButton || selected.isEmpty()) {
         return;
      }
      Bundle args = getArguments();
      long meetingNumber = args == null ? 0 : args.getLong("meetingNumber");
      String meetingId = args == null ? null : args.getString("meetingId");
      String message = getString(R.string.zm_msg_invite_message_shell, String.valueOf(meetingNumber));
      int result = PTAppDelegation.getInstance().inviteBuddiesToConf(selected.toArray(new String[0]), null,
            meetingId, meetingNumber, message);
      if (result == 0) {
         // the meeting's invitations-sent tip (InvitationSession) reads the count
         requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("invitations_count", selected.size()));
         requireActivity().finish();
      } else {
         errorView.setText(R.string.zm_msg_invite_failed_shell);
         errorView.setVisibility(View.VISIBLE);
      }
   }
}
