/*
 * Lists the user's starred chat sessions from the messenger engine as rows, each with a name and
 * an unstar button. loadData rebuilds the shared threads list and sorts it: group sessions get
 * rank 0, buddy sessions get rank 1, and ids that match neither are dropped. updateUi tells the
 * adapter to redraw and toggles the empty view. onCreateView wires the views and runs loadData,
 * then updateUi. The adapter reads threads directly, so a change to that list reaches the screen
 * only after updateUi runs.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The starred chats: channels first, then contacts, each by name. The star of a row takes the chat
 * off the list.
 */
public class ContactSortList extends Fragment {
   public ListView listView;
   public View emptyView;
   /**
    * Shared by loadData, which refills and sorts it, and by RowAdapter, which reads it by
    * position, so rows appear in this list's order.
    */
   public final List<ThreadHolder> threads = new ArrayList<>();
   private final RowAdapter adapter = new RowAdapter();

   /** One starred chat: its session id, shown name and rank (0 channel, 1 contact). */
   public static class ThreadHolder {
      public String threadId;
      public String name;
      public int rank;
   }

   /** What a row keeps of the chat it shows. */
   public static class ChatAppLoggedInCacheState {
      public String threadId;
      public TextView nameView;
      public Button starButton;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_starred_sessions, container, false);
      listView = v.findViewById(R.id.listStarred);
      emptyView = v.findViewById(R.id.txtStarredEmpty);
      // The starred messages of all chats (ChatFragment).
      v.findViewById(R.id.btnStarredMessages).setOnClickListener(view -> ChatFragment.show(getActivity(), null));
      listView.setAdapter(adapter);
      loadData();
      updateUi();
      return v;
   }

   /** Reads the starred chats from the engine and sorts them. */
   public void loadData() {
      // Cleared first so a reload replaces the previous rows; when the messenger is missing the
      // list stays empty and updateUi shows the empty view.
      threads.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }
      for (String id : messenger.starSessionGetAll()) {
         ThreadHolder h = new ThreadHolder();
         h.threadId = id;
         // A session id is looked up as a group first, so an id known as a group never becomes a
         // contact row; an id that is neither a group nor a buddy is skipped.
         ZoomGroup group = messenger.getGroupById(id);
         if (group != null) {
            h.rank = 0;
            h.name = group.getGroupDisplayName(getActivity());
         } else {
            ZoomBuddy buddy = messenger.getBuddyWithJID(id);
            if (buddy == null) {
               continue;
            }
            h.rank = 1;
            h.name = BuddyNameUtil.getBuddyDisplayName(buddy, null);
         }
         threads.add(h);
      }
      Collections.sort(threads, new EntryComparator(this));
   }

   public void updateUi() {
      adapter.notifyDataSetChanged();
      if (emptyView != null) {
         emptyView.setVisibility(threads.isEmpty() ? View.VISIBLE : View.GONE);
      }
   }

   /**
    * Builds each row in code and stores its views in a ChatAppLoggedInCacheState set as the row's
    * tag, so a recycled row only rebinds and is not rebuilt.
    */
   private class RowAdapter extends BaseAdapter {
      @Override
      public int getCount() {
         return threads.size();
      }

      @Override
      public Object getItem(int position) {
         return threads.get(position);
      }

      @Override
      public long getItemId(int position) {
         // The position doubles as the id, so an id names whatever chat sits at that position
         // after the latest load.
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         ChatAppLoggedInCacheState state;
         if (convertView == null) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            state = new ChatAppLoggedInCacheState();
            state.nameView = new TextView(parent.getContext());
            state.starButton = new Button(parent.getContext());
            state.starButton.setText(R.string.zm_mm_btn_unstar);
            // Zero width with weight 1 lets the name take all the width the button leaves.
            row.addView(state.nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(state.starButton);
            row.setTag(state);
            convertView = row;
         } else {
            state = (ChatAppLoggedInCacheState) convertView.getTag();
         }
         ThreadHolder h = threads.get(position);
         // The holder's threadId is updated before the new listener is made, so on a recycled row
         // the listener gets a holder naming the chat now shown, not the one shown before.
         state.threadId = h.threadId;
         state.nameView.setText(h.name);
         state.starButton.setOnClickListener(new StarSessionClickListener(ContactSortList.this, state));
         return convertView;
      }
   }
}
