/*
 * Turns a contact's presence code into its label. ensureLoaded fills a four-entry label array from
 * string resources once, and it must run before hasPresence or getPresenceText can give anything,
 * since both treat a null array as no presence. Without an app context the array stays null, so a
 * later call tries again.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;
import com.brivivel.zoom.R;

import app.camera2.AppContext2;
import app.chat.ui2.ChatSessionListItem;

/** The presence line of a contact, as a chat row's menu shows it ("Available", "Away", ...). */
public final class BuddyPresenceUtils {
   private static String[] labels;

   private BuddyPresenceUtils() {
   }

   /** Loads the presence labels once. */
   public static synchronized void ensureLoaded() {
      if (labels != null) {
         return;
      }
      Context context = AppContext2.getContext();
      if (context == null) {
         return;
      }
      // Each PresenceStateView constant must lie in 0..3, or its store below throws
      // ArrayIndexOutOfBoundsException.
      labels = new String[4];
      labels[PresenceStateView.PRESENCE_OFFLINE] = context.getString(R.string.chatui_presence_offline);
      labels[PresenceStateView.PRESENCE_AWAY] = context.getString(R.string.chatui_presence_away);
      labels[PresenceStateView.PRESENCE_BUSY] = context.getString(R.string.chatui_presence_busy);
      labels[PresenceStateView.PRESENCE_ONLINE] = context.getString(R.string.chatui_presence_online);
   }

   /** Only one-to-one chats with a known contact have a presence. */
   public static boolean hasPresence(ChatSessionListItem item) {
      return item != null && !item.isGroup && item.addressBookItem != null && labels != null;
   }

   public static String getPresenceText(IMAddrBookItem item) {
      if (labels == null || item == null) {
         return "";
      }
      int presence = item.getPresence();
      // A code outside the array, such as -1 or 4, falls back to the offline label.
      return presence >= 0 && presence < labels.length ? labels[presence] : labels[PresenceStateView.PRESENCE_OFFLINE];
   }
}
