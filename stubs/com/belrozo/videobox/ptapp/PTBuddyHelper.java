// Stand-in for the native engine's buddy list of the main side (PTBuddyHelper): buddy items as the
// engine serialised them (none added here); the main side hands them to the meeting side one by one.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class PTBuddyHelper {
   private final List<byte[]> items = new ArrayList<>();

   public int getBuddyItemCount() {
      return items.size();
   }

   public byte[] getBuddyItemData(int index) {
      return index >= 0 && index < items.size() ? items.get(index) : null;
   }
}
