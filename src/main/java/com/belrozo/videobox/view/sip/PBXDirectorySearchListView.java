package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.sip.emergency.AddressBookSearchAdapter;
import app.sip.emergency.PbxDirectoryScrollListener;
import us.zoom.androidlib.widget.QuickSearchListView;

/**
 * Searches the company directory for a phone contact: the chat contacts and the PBX directory's
 * people whose name or number holds the typed text, sorted under letter headers (AddressBookSearchAdapter). The presence of
 * the contacts that came into view is asked for when scrolling stops (PbxDirectoryScrollListener).
 */
public class PBXDirectorySearchListView extends QuickSearchListView {
   public final AddressBookSearchAdapter adapter;

   public PBXDirectorySearchListView(Context context) {
      this(context, null);
   }

   public PBXDirectorySearchListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      adapter = new AddressBookSearchAdapter(context);
      setAdapter(adapter);
      getListView().setOnScrollListener(new PbxDirectoryScrollListener(this));
   }

   /** Shows the directory entries matching key (all of them for an empty key). */
   public void filter(String key) {
      List<IMAddrBookItem> found = new ArrayList<>();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      String needle = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
      List<ZoomBuddy> people = new ArrayList<>();
      for (int i = 0; messenger != null && i < messenger.getBuddyCount(); i++) {
         people.add(messenger.getBuddyAt(i));
      }
      // the company's phone directory (the PBX's people), unless listed above as a contact with a number
      for (String[] person : IPBXMessageAPI.getInstance().getDirectory()) {
         if (messenger == null || !messenger.isMyContact(person[1]) || TextUtils.isEmpty(messenger.getBuddyWithJID(person[1]).getPhoneNumber())) {
            ZoomBuddy buddy = new ZoomBuddy(person[1], person[0], person[1]);
            buddy.setPhoneNumber(person[2]);
            people.add(buddy);
         }
      }
      for (ZoomBuddy buddy : people) {
         if (buddy == null || TextUtils.isEmpty(buddy.getPhoneNumber())) {
            continue;
         }
         String name = buddy.getScreenName() == null ? "" : buddy.getScreenName().toLowerCase(Locale.ROOT);
         if (needle.isEmpty() || name.contains(needle) || buddy.getPhoneNumber().contains(needle)) {
            found.add(IMAddrBookItem.h(buddy));
         }
      }
      adapter.setItems(found, key);
   }

   /** Asks the engine for the presence of the contacts shown (the rows drawn since the last stop). */
   public static void updateVisibleItems(PBXDirectorySearchListView listView) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (listView != null && messenger != null && !listView.adapter.recentKeys.isEmpty()) {
         messenger.subBuddyTempPresence(new ArrayList<>(listView.adapter.recentKeys));
      }
   }
}
