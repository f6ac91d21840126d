package com.belrozo.videobox;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage events of the sign-in side, kept in memory in the order they happened: dlpDeclined() the user
 * declined the data-loss-prevention notice (DlpEnableDialog), addEvent(category, label) a named event.
 */
public final class UsageEvents {
   public static final List<String> events = new ArrayList<>();

   private UsageEvents() {
   }

   public static void dlpDeclined() {
      events.add("dlp_declined");
   }

   public static void addEvent(String category, String label) {
      events.add(category + "/" + label);
   }
}
