package com.belrozo.videobox;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage events of the sign-in side, kept in memory in the order they happened: F() the user
 * declined the data-loss-prevention notice (DlpEnableDialog), e(category, label) a named event.
 */
public final class e_2 {
   public static final List<String> events = new ArrayList<>();

   private e_2() {
   }

   public static void F() {
      events.add("dlp_declined");
   }

   public static void e(String category, String label) {
      events.add(category + "/" + label);
   }
}
