package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.chat.ui2.BuddyItem;
import app.chat.ui2.MemberItem;
import app.chat.ui2.MemberPresenceItem;
import app.chat.ui2.MemberSelectAdapter;
import app.chat.ui2.SelectSessionScrollListener;

/**
 * The list of a "pick a chat" screen (a_4 its MemberSelectAdapter, b_5 the screen): the recent
 * chats first, newest first (a group as its group entry, a one-to-one chat as its person), then
 * the other contacts. The adapter remembers the people whose rows were shown (recentJids); when
 * the list is at its top or stops scrolling their contact cards are asked for again (d), so the
 * rows show fresh names and pictures.
 */
public class MMSelectRecentSessionAndBuddyListView extends ListView {
   public final MemberSelectAdapter a_4;
   public Fragment b_5;

   public MMSelectRecentSessionAndBuddyListView(Context context) {
      this(context, null);
   }

   public MMSelectRecentSessionAndBuddyListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      a_4 = new MemberSelectAdapter(context);
      setAdapter(a_4);
      setOnScrollListener(new SelectSessionScrollListener(this));
      f = a_4.items;
      setOnItemClickListener((parent, view, position, id) -> onItemTapped(a_4.getItem(position)));
   }

   public void setParentFragment(Fragment fragment) {
      b_5 = fragment;
   }

   /** Reads the recent chats and the contacts again into the adapter. */
   public void g() {
      List<MemberItem> items = new ArrayList<>();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
      Set<String> listed = new HashSet<>();
      if (myself != null) {
         listed.add(myself.getJid());
      }
      for (int i = 0; messenger != null && i < messenger.getChatSessionCount(); i++) {
         ZoomChatSession session = messenger.getSessionAt(i);
         if (session == null || !listed.add(session.getSessionId())) {
            continue;
         }
         if (session.isGroup()) {
            ZoomGroup group = messenger.getGroupById(session.getSessionId());
            if (group != null) {
               items.add(new MemberPresenceItem(group));
            }
         } else {
            ZoomBuddy buddy = messenger.getBuddyWithJID(session.getSessionId());
            if (buddy != null) {
               items.add(new BuddyItem(buddy));
            }
         }
      }
      for (int i = 0; messenger != null && i < messenger.getBuddyCount(); i++) {
         ZoomBuddy buddy = messenger.getBuddyAt(i);
         if (buddy != null && listed.add(buddy.getJid())) {
            items.add(new BuddyItem(buddy));
         }
      }
      a_4.items.clear();
      a_4.items.addAll(items);
   }

   /** Asks again for the contact cards of the people whose rows were shown. */
   public static void d(MMSelectRecentSessionAndBuddyListView view) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }
      for (String jid : new ArrayList<>(view.a_4.recentJids)) {
         messenger.refreshBuddyVCard(jid);
      }
   }

   // Used by SelectRecentSessionFragment, the "invite contacts or groups" picker.

   /** What the picker's screen is told: an entry was picked or unpicked. */
   public interface SelectionListener {
      void toggleItemSelection(boolean isSelected, MemberItem item);
   }

   /** Told when a person cannot be shown because of an information barrier (nothing to do here). */
   public interface InformationBarriersListener {
   }

   /** The search text (lower-cased), "" for none. */
   public String e = "";
   /** Whether the people found on the server are listed too (after "search more"). */
   public boolean i;
   /** The people found on the server for e. */
   public List<String> j;
   /** The rows shown (the adapter's list). */
   public List<MemberItem> f;
   public final android.os.Handler c = new android.os.Handler(android.os.Looper.getMainLooper());
   /** The pending delayed refresh. */
   public Runnable d;
   /** The request id of the running local contacts search, null when answered. */
   public String v;
   /** People (t) and groups (u) the local search found for e. */
   public final Set<String> t = new HashSet<>();
   public final Set<String> u = new HashSet<>();
   public SelectionListener selectionListener;
   public InformationBarriersListener barriersListener;
   private boolean containsE2E;
   private boolean containsBlock;
   private List<String> preselected = new ArrayList<>();
   private boolean preselectedDisable = true;
   private boolean onlySameOrg = true;
   private boolean externalUsersCanAddExternalUsers = true;
   private String groupId = "";
   private boolean addChannel;
   private boolean containMyNotes;
   private final Set<String> checkedIds = new HashSet<>();


   public void setListener(SelectionListener listener) {
      selectionListener = listener;
   }

   public void setOnInformationBarriesListener(InformationBarriersListener listener) {
      barriersListener = listener;
   }

   public void setContainsE2E(boolean b) {
      containsE2E = b;
   }

   public void setContainsBlock(boolean b) {
      containsBlock = b;
   }

   public void setmPreselected(List<String> jids) {
      preselected = jids == null ? new ArrayList<>() : new ArrayList<>(jids);
   }

   public void setmPreselectedDisable(boolean b) {
      preselectedDisable = b;
   }

   public void setOnlySameOrg(boolean b) {
      onlySameOrg = b;
   }

   public void setmIsExternalUsersCanAddExternalUsers(boolean b) {
      externalUsersCanAddExternalUsers = b;
   }

   public void setGroupId(String id) {
      groupId = id == null ? "" : id;
   }

   public void setmAddChannel(boolean b) {
      addChannel = b;
   }

   public void setmContainMyNotes(boolean b) {
      containMyNotes = b;
   }

   public void setIsWebSearchMode(boolean b) {
      i = b;
   }

   /**
    * Lists again: the recent chats and contacts matching the search text e, plus what the searches
    * found; a new search text starts a local search of the contacts and groups.
    */
   public void f() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && !android.text.TextUtils.isEmpty(e) && !e.equals(lastLocalSearch)) {
         lastLocalSearch = e;
         t.clear();
         u.clear();
         v = messenger.localSearchContact(e);
      }
      rebuild();
   }

   private String lastLocalSearch;

   /** Adds what the searches found (local, and the server's when "search more" was used). */
   public void c(ZoomMessenger messenger) {
      if (i) {
         j = new ArrayList<>();
         com.belrozo.videobox.ptapp.mm.ZoomBuddySearchData data = messenger.getBuddySearchData();
         for (int k = 0; data != null && k < data.getBuddyCount(); k++) {
            ZoomBuddy b = data.getBuddyAt(k);
            if (b != null) {
               j.add(b.getJid());
            }
         }
      }
      rebuild();
   }

   /** A group's name or members changed (or it is gone): its row is made again. */
   public void h(String groupID) {
      rebuild();
   }

   private void rebuild() {
      for (MemberItem item : a_4.items) {
         if (item.itemId != null && item.bChecked) {
            checkedIds.add(item.itemId);
         } else if (item.itemId != null) {
            checkedIds.remove(item.itemId);
         }
      }
      g();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      List<MemberItem> shown = new ArrayList<>();
      Set<String> ids = new HashSet<>();
      for (MemberItem item : a_4.items) {
         if (isShown(item, messenger) && matches(item)) {
            shown.add(item);
            ids.add(item.itemId);
         }
      }
      if (messenger != null && !android.text.TextUtils.isEmpty(e)) {
         Set<String> found = new java.util.LinkedHashSet<>(t);
         if (i && j != null) {
            found.addAll(j);
         }
         for (String jid : found) {
            ZoomBuddy b = messenger.getBuddyWithJID(jid);
            if (b != null && !ids.contains(jid)) {
               BuddyItem item = new BuddyItem(b);
               if (isShown(item, messenger)) {
                  shown.add(item);
                  ids.add(jid);
               }
            }
         }
         for (String gid : u) {
            ZoomGroup g = messenger.getGroupById(gid);
            if (g != null && !ids.contains(gid)) {
               MemberPresenceItem item = new MemberPresenceItem(g);
               if (isShown(item, messenger)) {
                  shown.add(item);
                  ids.add(gid);
               }
            }
         }
      }
      for (MemberItem item : shown) {
         item.setSelected(checkedIds.contains(item.itemId) || preselected.contains(item.itemId));
      }
      a_4.items.clear();
      a_4.items.addAll(shown);
      a_4.notifyDataSetChanged();
   }

   /** Myself, the group being added to, blocked people (unless asked) and E2E groups (unless asked) are left out. */
   private boolean isShown(MemberItem item, ZoomMessenger messenger) {
      if (item.itemId == null || item.itemId.equals(groupId)) {
         return false;
      }
      if (item instanceof BuddyItem) {
         BuddyItem b = (BuddyItem) item;
         return (containMyNotes || !b.isHidden()) && (containsBlock || !b.isBlocked());
      }
      return !(item instanceof MemberPresenceItem) || containsE2E || !((MemberPresenceItem) item).isE2E;
   }

   private boolean matches(MemberItem item) {
      if (android.text.TextUtils.isEmpty(e)) {
         return true;
      }
      String name = item.screenName == null ? "" : item.screenName.toLowerCase(java.util.Locale.getDefault());
      String mail = item instanceof BuddyItem && ((BuddyItem) item).email != null ? ((BuddyItem) item).email.toLowerCase(java.util.Locale.getDefault()) : "";
      return name.contains(e) || mail.contains(e);
   }

   /**
    * A tap: a person is picked or unpicked (a preselected one stays when it may not be unpicked); a
    * picked group is unpicked, an unpicked one opens the group's members to pick from.
    */
   public void onItemTapped(MemberItem item) {
      if (item == null) {
         return;
      }
      if (preselectedDisable && preselected.contains(item.itemId)) {
         return;
      }
      if (item instanceof MemberPresenceItem && !item.bChecked) {
         ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
         ZoomGroup group = messenger == null ? null : messenger.getGroupById(item.itemId);
         if (group == null || b_5 == null) {
            return;
         }
         app.camera2.ContactPicker2.BuddyPickerOptions options = new app.camera2.ContactPicker2.BuddyPickerOptions();
         options.title = group.getGroupName();
         options.groupId = item.itemId;
         options.isContainsAllInGroup = true;
         options.isOnlySameOrganization = onlySameOrg;
         options.mIsExternalUsersCanAddExternalUsers = externalUsersCanAddExternalUsers;
         options.inviteChannel = addChannel;
         List<String> members = new ArrayList<>();
         for (int k = 0; k < group.getBuddyCount(); k++) {
            ZoomBuddy b = group.getBuddyAt(k);
            if (b != null) {
               members.add(b.getJid());
            }
         }
         options.preSelectedItems = members;
         app.camera2.ContactPicker2.launchPicker(b_5, options, 100, null);
         return;
      }
      item.setSelected(!item.bChecked);
      if (selectionListener != null) {
         selectionListener.toggleItemSelection(item.bChecked, item);
      }
      a_4.notifyDataSetChanged();
   }
}
