package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.Locale;

import app.chat.ui2.ContactsScrollListener;
import app.chat.ui2.MMSelectContactsAdapter;

/**
 * The contacts to pick from, by name, each with a check box. The presence of the contacts shown
 * since the list last came to rest is asked for when it comes to rest again (or reaches its top).
 */
public class MMSelectContactsListView extends ListView {
   public final MMSelectContactsAdapter m;

   public MMSelectContactsListView(Context context) {
      this(context, null);
   }

   public MMSelectContactsListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      m = new MMSelectContactsAdapter(context);
      setAdapter(m);
      setChoiceMode(CHOICE_MODE_MULTIPLE);
      setOnScrollListener(new ContactsScrollListener(this));
   }

   /** Asks the messenger for the presence of the contacts shown lately. */
   public static void k(MMSelectContactsListView view) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && view.m != null && !view.m.cachedItems.isEmpty()) {
         messenger.subBuddyTempPresence(new ArrayList<>(view.m.cachedItems));
      }
   }

   /** Lists the messenger's contacts (not the user) whose name or e-mail holds the filter, all for an empty one. */
   public void reload(String filter) {
      m.items.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      String key = filter == null ? "" : filter.trim().toLowerCase(Locale.getDefault());
      ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
      for (int i = 0; messenger != null && i < messenger.getBuddyCount(); i++) {
         ZoomBuddy buddy = messenger.getBuddyAt(i);
         if (buddy == null || (myself != null && myself.getJid().equals(buddy.getJid()))) {
            continue;
         }
         IMAddrBookItem item = IMAddrBookItem.h(buddy);
         String name = item.getScreenName() == null ? "" : item.getScreenName().toLowerCase(Locale.getDefault());
         String email = buddy.getEmail() == null ? "" : buddy.getEmail().toLowerCase(Locale.getDefault());
         if (key.isEmpty() || name.contains(key) || email.contains(key)) {
            m.items.add(item);
         }
      }
      m.notifyDataSetChanged();
   }
}
