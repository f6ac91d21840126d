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
}
