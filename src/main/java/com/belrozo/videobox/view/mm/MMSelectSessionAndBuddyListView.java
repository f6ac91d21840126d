package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The pick list of the search filters: in UI mode 1 ("search in") the chats and channels, in any
 * other mode ("sent by") the contacts. The row of the preselected id is checked; a tap hands the
 * row's id to the listener. While a filter is typed, a last row asks for more results from the
 * directory; the directory's answers are added to the list.
 */
public class MMSelectSessionAndBuddyListView extends ListView implements AdapterView.OnItemClickListener {

   /** What the screen hosting the list is told. */
   public interface b_2 {
      /** A row was picked: a session id, a group id or a contact's jid. */
      void D0(String selectedItem, boolean isGroup);

      /** "Search more" was tapped: the directory search for the filter text. */
      void d();

      /** A link of a row was opened. */
      void N0(Uri uri);
   }

   /** Told whether the empty view's text gives way to the information-barrier tip. */
   public interface a {
      void b(boolean isgone);
   }

   /** One row. A null id is the "search more" row. */
   public static final class Item {
      public final String id;
      public final String name;
      public final boolean isGroup;

      public Item(String id, String name, boolean isGroup) {
         this.id = id;
         this.name = name;
         this.isGroup = isGroup;
      }
   }

   public final Adapter a_4 = new Adapter();
   public final List<Item> items = new ArrayList<>();
   public final List<String> webResults = new ArrayList<>();
   public Fragment parentFragment;
   public b_2 listener;
   public a barriersListener;
   public boolean containsE2E;
   public boolean containsBlock;
   public boolean containMyNotes;
   public boolean webSearchMode;
   public int uiMode = 1;
   public String selectedId;
   public String filter = "";

   public MMSelectSessionAndBuddyListView(Context context) {
      this(context, null);
   }

   public MMSelectSessionAndBuddyListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setAdapter(a_4);
      setOnItemClickListener(this);
      setOnScrollListener(new app.chat.ui2.ListScrollListener(this));
   }

   /** Asks the messenger for the presence of the contacts shown since the list last came to rest. */
   public static void d(MMSelectSessionAndBuddyListView view) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && !view.a_4.items.isEmpty()) {
         messenger.subBuddyTempPresence(new ArrayList<>(view.a_4.items));
      }
   }

   public void setParentFragment(Fragment fragment) {
      parentFragment = fragment;
   }

   public void setOnSelectSessionAndBuddyListListener(b_2 l) {
      listener = l;
   }

   public void setOnInformationBarriesListener(a l) {
      barriersListener = l;
   }

   public void setContainsE2E(boolean contains) {
      containsE2E = contains;
      h();
   }

   public void setContainsBlock(boolean contains) {
      containsBlock = contains;
      h();
   }

   public void setmContainMyNotes(boolean contains) {
      containMyNotes = contains;
      h();
   }

   public void setUIMode(int mode) {
      uiMode = mode;
      h();
   }

   public void setSelectedType(String id) {
      selectedId = id;
      a_4.notifyDataSetChanged();
   }

   public void setIsWebSearchMode(boolean on) {
      webSearchMode = on;
   }

   /** Filters the rows by the typed text (name contains it, case ignored). */
   public void g(String text) {
      filter = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
      webResults.clear();
      h();
   }

   /** Contacts the directory found for a key: added while the key is the filter. */
   public void f(String key, List<String> jids) {
      if (key == null || !key.trim().toLowerCase(Locale.getDefault()).equals(filter) || jids == null) {
         return;
      }
      for (String jid : jids) {
         if (!webResults.contains(jid)) {
            webResults.add(jid);
         }
      }
      h();
   }

   /** The directory search for a key is over. */
   public void i(String key) {
      webSearchMode = false;
      h();
   }

   /** A contact's presence or details changed. */
   public void e(String jid) {
      h();
   }

   /** A group's details changed. */
   public void k(String groupId) {
      h();
   }

   /** A group action (made, renamed, removed ...) happened. */
   public void b(GroupAction action) {
      h();
   }

   /** Back on screen: the list is built again. */
   public void a() {
      h();
   }

   /** Builds the rows again from the chat engine. */
   public void h() {
      items.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null) {
         ZoomBuddy myself = messenger.getMyself();
         List<String> ids = new ArrayList<>();
         if (uiMode == 1) {
            for (int n = 0; n < messenger.getChatSessionCount(); n++) {
               ZoomChatSession session = messenger.getSessionAt(n);
               if (session == null) {
                  continue;
               }
               if (session.isGroup()) {
                  addGroup(messenger, session.getSessionGroup(), ids);
               } else {
                  addBuddy(messenger, session.getSessionBuddy(), myself, ids);
               }
            }
            for (int n = 0; n < messenger.getGroupCount(); n++) {
               addGroup(messenger, messenger.getGroupAt(n), ids);
            }
         } else {
            for (int n = 0; n < messenger.getBuddyCount(); n++) {
               addBuddy(messenger, messenger.getBuddyAt(n), myself, ids);
            }
         }
         if (containMyNotes && myself != null && !ids.contains(myself.getJid()) && matches(myself.getScreenName())) {
            items.add(0, new Item(myself.getJid(), myself.getScreenName(), false));
            ids.add(myself.getJid());
         }
         for (String jid : webResults) {
            addBuddy(messenger, messenger.getBuddyWithJID(jid), myself, ids);
         }
         if (!filter.isEmpty()) {
            items.add(new Item(null, getContext().getString(R.string.zm_lbl_search_more_ci2), false));
         }
      }
      if (barriersListener != null) {
         barriersListener.b(false);
      }
      a_4.notifyDataSetChanged();
   }

   private boolean matches(String name) {
      return filter.isEmpty() || (name != null && name.toLowerCase(Locale.getDefault()).contains(filter));
   }

   private void addGroup(ZoomMessenger messenger, ZoomGroup group, List<String> ids) {
      if (group == null || ids.contains(group.getGroupID())) {
         return;
      }
      if (!containsE2E && group.isForceE2EGroup()) {
         return;
      }
      String name = group.getGroupDisplayName(getContext());
      if (matches(name)) {
         ids.add(group.getGroupID());
         items.add(new Item(group.getGroupID(), name, true));
      }
   }

   private void addBuddy(ZoomMessenger messenger, ZoomBuddy buddy, ZoomBuddy myself, List<String> ids) {
      if (buddy == null || ids.contains(buddy.getJid())) {
         return;
      }
      if (myself != null && buddy.getJid().equals(myself.getJid())) {
         return;
      }
      if (!containsBlock && messenger.blockUserIsBlocked(buddy.getJid())) {
         return;
      }
      if (matches(buddy.getScreenName())) {
         ids.add(buddy.getJid());
         items.add(new Item(buddy.getJid(), buddy.getScreenName(), false));
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Item item = a_4.getItem(position);
      if (listener == null || item == null) {
         return;
      }
      if (item.id == null) {
         listener.d();
      } else {
         listener.D0(item.id, item.isGroup);
      }
   }

   public final class Adapter extends BaseAdapter {
      /** The jids of the contact rows shown since the list last came to rest (ListScrollListener). */
      public final List<String> items = new ArrayList<>();

      @Override
      public int getCount() {
         return MMSelectSessionAndBuddyListView.this.items.size();
      }

      @Override
      public Item getItem(int position) {
         List<Item> rows = MMSelectSessionAndBuddyListView.this.items;
         return position >= 0 && position < rows.size() ? rows.get(position) : null;
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
               : new CheckedTextView(parent.getContext());
         Item item = MMSelectSessionAndBuddyListView.this.items.get(position);
         if (item.id != null && !item.isGroup && !items.contains(item.id)) {
            items.add(item.id);
         }
         row.setText(item.name);
         row.setPadding(24, 24, 24, 24);
         row.setChecked(item.id != null && item.id.equals(selectedId));
         return row;
      }
   }
}
