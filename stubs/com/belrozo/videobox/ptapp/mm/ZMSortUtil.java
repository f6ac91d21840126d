// Stand-in for the chat engine's sort helper: orders chat contacts (by jid) for a search result.
// Used by BuddySearchAdapter.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ZMSortUtil {
   /**
    * The jids ordered by the contact's screen name, those whose name starts with key first;
    * null for a null list. sortType 0 is the only order the stand-in knows.
    */
   public static List<String> sortBuddies(List<String> jids, int sortType, String key) {
      if (jids == null) {
         return null;
      }
      final ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      final String prefix = key == null ? "" : key.toLowerCase(Locale.ROOT);
      List<String> sorted = new ArrayList<>(jids);
      Collections.sort(sorted, (a, b) -> {
         String na = name(messenger, a);
         String nb = name(messenger, b);
         boolean pa = !prefix.isEmpty() && na.startsWith(prefix);
         boolean pb = !prefix.isEmpty() && nb.startsWith(prefix);
         if (pa != pb) {
            return pa ? -1 : 1;
         }
         return na.compareTo(nb);
      });
      return sorted;
   }

   private static String name(ZoomMessenger messenger, String jid) {
      ZoomBuddy buddy = messenger == null || jid == null ? null : messenger.getBuddyWithJID(jid);
      String name = buddy == null ? null : buddy.getScreenName();
      return (name == null ? String.valueOf(jid) : name).toLowerCase(Locale.ROOT);
   }
}
