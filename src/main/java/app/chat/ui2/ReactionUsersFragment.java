/*
 * Shows, as a plain text list, the display names of everyone who reacted to one message with one
 * emoji. onCreateView fills the names list through loadNames and then wraps that same list in an
 * ArrayAdapter. loadNames finds the session and the message from the arguments, then asks the
 * message for the reacting JIDs in order. It maps each JID to a contact's display name.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the reactions' detail sheet ("arg_session_id", "arg_msg_id", "arg_emoji"): the people
 * who reacted to the message with that emoji, by name, in the order they did.
 */
public class ReactionUsersFragment extends Fragment {
   public ListView listView;
   public final List<String> names = new ArrayList<>();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      listView = new ListView(inflater.getContext());
      // The names are loaded before the adapter is set, so the first layout already shows them;
      // the adapter is backed by this same list object.
      loadNames();
      listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
      return listView;
   }

   public void loadNames() {
      // Cleared first so that calling this again replaces the names instead of appending
      // duplicates.
      names.clear();
      Bundle args = getArguments();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // With no arguments or no messenger the list stays empty and the page shows no rows.
      if (args == null || messenger == null) {
         return;
      }
      ZoomChatSession session = messenger.getSessionById(args.getString("arg_session_id"));
      ZoomMessage message = session == null ? null : session.getMessageById(args.getString("arg_msg_id"));
      if (message == null) {
         return;
      }
      for (String jid : message.getReactionUsers(args.getString("arg_emoji"))) {
         ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
         // A JID with no known contact is shown as the raw JID, so every reaction still gets a
         // row.
         names.add(buddy == null ? jid : BuddyNameUtil.getBuddyDisplayName(buddy, null));
      }
   }
}
