// Stand-in for the chat engine's result of the last contact search (IM).
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

public class ZoomBuddySearchData {
   private final List<ZoomBuddy> buddies;

   ZoomBuddySearchData(List<ZoomBuddy> buddies) {
      this.buddies = new ArrayList<>(buddies);
   }

   public int getBuddyCount() {
      return buddies.size();
   }

   public ZoomBuddy getBuddyAt(int index) {
      return index >= 0 && index < buddies.size() ? buddies.get(index) : null;
   }
}
