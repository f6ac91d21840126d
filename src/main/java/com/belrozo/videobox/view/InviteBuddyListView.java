package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import app.chat.ui.BuddyListAdapter2;
import app.chat.ui.InviteBuddyScrollListener;
import app.chat.ui2.BuddyItem;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.widget.QuickSearchListView;

/**
 * The contacts to invite, by name with a letter index; a tap checks or unchecks one. The presence of
 * the contacts just shown is asked for when the list comes to rest (or reaches its top).
 */
public class InviteBuddyListView extends QuickSearchListView {
   public final BuddyListAdapter2 m;
   /** The checked contacts' ids, kept across searches. */
   public final java.util.Set<String> checkedIds = new java.util.LinkedHashSet<>();

   public InviteBuddyListView(Context context) {
      this(context, null);
   }

   public InviteBuddyListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      m = new BuddyListAdapter2(context);
      setAdapter(m);
      getListView().setOnScrollListener(new InviteBuddyScrollListener(this));
      setOnItemClickListener((parent, view, position, id) -> {
         Object item = getItemAtPosition(position);
         if (item instanceof BuddyItem) {
            ((BuddyItem) item).isChecked = !((BuddyItem) item).isChecked;
            if (((BuddyItem) item).isChecked) {
               checkedIds.add(((BuddyItem) item).userId);
            } else {
               checkedIds.remove(((BuddyItem) item).userId);
            }
            m.notifyDataSetChanged();
         }
      });
   }

   /** Asks the messenger for the presence of the contacts shown lately. */
   public static void k(InviteBuddyListView view) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && !view.m.recentUserIds.isEmpty()) {
         messenger.subBuddyTempPresence(new ArrayList<>(view.m.recentUserIds));
      }
   }

   /** Lists the messenger's contacts whose name or e-mail holds the filter (all for an empty one). */
   public void reloadAllBuddyItems(String filter) {
      m.buddyItems.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      String key = filter != null ? filter.trim().toLowerCase(Locale.getDefault()) : "";
      if (messenger != null) {
         for (int i = 0; i < messenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = messenger.getBuddyAt(i);
            if (buddy == null) {
               continue;
            }
            BuddyItem item = new BuddyItem(buddy);
            item.isChecked = checkedIds.contains(item.userId);
            String name = item.screenName != null ? item.screenName.toLowerCase(Locale.getDefault()) : "";
            String email = item.email != null ? item.email.toLowerCase(Locale.getDefault()) : "";
            if (key.isEmpty() || name.contains(key) || email.contains(key)) {
               m.addBuddy(item);
            }
         }
      }
      m.sortBuddies();
      notifyDataSetChanged();
   }

   public List<BuddyItem> getCheckedBuddies() {
      List<BuddyItem> checked = new ArrayList<>();
      for (BuddyItem item : m.buddyItems) {
         if (item.isChecked) {
            checked.add(item);
         }
      }
      return checked;
   }
}
