package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.sip.emergency.AddressBookSearchAdapter;
import app.sip.emergency.PbxDirectoryScrollListener;
import us.zoom.androidlib.widget.QuickSearchListView;

/**
 * Searches the company directory for a phone contact: the chat contacts whose name or number
 * holds the typed text, sorted under letter headers (AddressBookSearchAdapter). The presence of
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
      if (messenger != null) {
         for (int i = 0; i < messenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = messenger.getBuddyAt(i);
            if (buddy == null || TextUtils.isEmpty(buddy.getPhoneNumber())) {
               continue;
            }
            String name = buddy.getScreenName() == null ? "" : buddy.getScreenName().toLowerCase(Locale.ROOT);
            if (needle.isEmpty() || name.contains(needle) || buddy.getPhoneNumber().contains(needle)) {
               found.add(IMAddrBookItem.h(buddy));
            }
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
