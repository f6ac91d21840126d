package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.chat.ui2.ContactsSearchAdapter;
import app.chat.ui2.GroupItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The pick list of the search filters: in UI mode 1 ("search in") the chats and channels, in any
 * other mode ("sent by") the contacts. The row of the preselected id is checked; a tap hands the
 * row's id to the listener ("All chats" and "Starred", or "Anyone", head the unfiltered list). While a
 * filter is typed, a last row asks for more results from the directory; the directory's answers are
 * added to the list.
 */
public class MMSelectSessionAndBuddyListView extends ListView implements AdapterView.OnItemClickListener {

   /** What the screen hosting the list is told. */
   public interface SelectListener {
      /** A row was picked: a session id, a group id or a contact's jid. */
      void onItemSelected(String selectedItem, boolean isGroup);

      /** "Search more" was tapped: the directory search for the filter text. */
      void onSearchMore();

      /** A link of a row was opened. */
      void onLinkOpened(Uri uri);
   }

   /** Told whether the empty view's text gives way to the information-barrier tip. */
   public interface InformationBarriersListener {
      void onBarrierTipShown(boolean isgone);
   }

   public final ContactsSearchAdapter a_4;
   public final List<Object> items = new ArrayList<>();
   public final List<String> webResults = new ArrayList<>();
   public Fragment parentFragment;
   public SelectListener listener;
   public InformationBarriersListener barriersListener;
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
      a_4 = new ContactsSearchAdapter(context);
      a_4.items = items;
      setAdapter(a_4);
      setOnItemClickListener(this);
      setOnScrollListener(new app.chat.ui2.ListScrollListener(this));
   }

   /** Asks the messenger for the presence of the contacts listed since the list last came to rest. */
   public static void d(MMSelectSessionAndBuddyListView view) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && !view.a_4.tags.isEmpty()) {
         messenger.subBuddyTempPresence(new ArrayList<>(view.a_4.tags));
      }
   }

   public void setParentFragment(Fragment fragment) {
      parentFragment = fragment;
   }

   public void setOnSelectSessionAndBuddyListListener(SelectListener l) {
      listener = l;
   }

   public void setOnInformationBarriesListener(InformationBarriersListener l) {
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
      a_4.filterId = id;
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
      a_4.tags.clear();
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
            items.add(0, IMAddrBookItem.fromZoomBuddy(myself));
            ids.add(myself.getJid());
         }
         for (String jid : webResults) {
            addBuddy(messenger, messenger.getBuddyWithJID(jid), myself, ids);
         }
         if (!filter.isEmpty()) {
            items.add(new ContactsSearchAdapter.ViewMoreItem());
         } else if (uiMode == 1) {
            items.add(0, new ContactsSearchAdapter.StarredSessionItem());
            items.add(0, new ContactsSearchAdapter.AllSessionItem());
         } else {
            items.add(0, new ContactsSearchAdapter.AnyoneItem());
         }
      }
      if (barriersListener != null) {
         barriersListener.onBarrierTipShown(false);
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
         items.add(GroupItem.fromZoomGroup(group));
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
         a_4.tags.add(buddy.getJid());
         items.add(IMAddrBookItem.fromZoomBuddy(buddy));
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Object item = a_4.getItem(position);
      if (listener == null || item == null) {
         return;
      }
      if (item instanceof ContactsSearchAdapter.ViewMoreItem) {
         listener.onSearchMore();
      } else if (item instanceof GroupItem) {
         listener.onItemSelected(((GroupItem) item).getGroupId(), true);
      } else if (item instanceof IMAddrBookItem) {
         listener.onItemSelected(((IMAddrBookItem) item).J(), false);
      } else {
         listener.onItemSelected(item instanceof ContactsSearchAdapter.AnyoneItem ? "search_member_selected_type_anyone_jid"
               : item instanceof ContactsSearchAdapter.StarredSessionItem ? "filter_selected_type_starred_session_id"
               : "filter_selected_type_all_session_id", false);
      }
   }
}
