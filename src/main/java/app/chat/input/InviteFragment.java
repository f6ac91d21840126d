package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Invite contacts to the running meeting ("meetingNumber", "meetingId"): the contacts, narrowed
 * by the search field, with a check each; Invite sends each checked contact the invitation in
 * chat and closes the screen with RESULT_OK.
 */
public class InviteFragment extends ZMDialogFragment implements View.OnClickListener {
   public EditText searchInput;
   public ListView listView;
   public Button inviteButton;
   public TextView errorView;
   /** The contacts the list shows now. */
   public final List<ZoomBuddy> shown = new ArrayList<>();
   /** The checked contacts' ids, kept across searches. */
   public final List<String> selected = new ArrayList<>();
   private ArrayAdapter<String> adapter;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_invite_shell, container, false);
      searchInput = view.findViewById(R.id.edtSearch);
      listView = view.findViewById(R.id.listContacts);
      inviteButton = view.findViewById(R.id.btnInvite);
      errorView = view.findViewById(R.id.txtInviteError);
      adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
      listView.setAdapter(adapter);
      listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
      listView.setOnItemClickListener((parent, row, position, id) -> {
         String jid = shown.get(position).getJid();
         if (listView.isItemChecked(position)) {
            if (!selected.contains(jid)) {
               selected.add(jid);
            }
         } else {
            selected.remove(jid);
         }
         inviteButton.setEnabled(!selected.isEmpty());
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
      shown.clear();
      adapter.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      String filter = searchInput.getText().toString().trim().toLowerCase(Locale.ROOT);
      ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
      for (int i = 0; messenger != null && i < messenger.getBuddyCount(); i++) {
         ZoomBuddy buddy = messenger.getBuddyAt(i);
         if (buddy == null || (myself != null && buddy.getJid().equals(myself.getJid()))) {
            continue;
         }
         String name = buddy.getScreenName() == null ? "" : buddy.getScreenName();
         String email = buddy.getEmail() == null ? "" : buddy.getEmail();
         if (!filter.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(filter)
               && !email.toLowerCase(Locale.ROOT).contains(filter)) {
            continue;
         }
         shown.add(buddy);
         adapter.add(name.isEmpty() ? email : name);
      }
      for (int i = 0; i < shown.size(); i++) {
         listView.setItemChecked(i, selected.contains(shown.get(i).getJid()));
      }
   }

   @Override
   public void onClick(View view) {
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
