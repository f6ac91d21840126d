// Stand-in for the chat engine's contact group (IM): a named list of contacts.
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a named, typed list of contacts in add order; an out-of-range index gives null.
 */
public class ZoomBuddyGroup {
   private final String xmppGroupId;
   private final String name;
   private final int type;
   private final List<ZoomBuddy> buddies = new ArrayList<>();

   public ZoomBuddyGroup(String xmppGroupId, String name, int type) {
      this.xmppGroupId = xmppGroupId;
      this.name = name;
      this.type = type;
   }

   public String getXmppGroupID() {
      return xmppGroupId;
   }

   public String getName() {
      return name;
   }

   public int getType() {
      return type;
   }

   public void addBuddy(ZoomBuddy buddy) {
      buddies.add(buddy);
   }

   public int getBuddyCount() {
      return buddies.size();
   }

   public ZoomBuddy getBuddyAt(int index) {
      return index >= 0 && index < buddies.size() ? buddies.get(index) : null;
   }
}
