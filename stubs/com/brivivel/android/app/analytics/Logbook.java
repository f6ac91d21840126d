// Stand-in for the app's analytics event log (the analytics SDK behind Logbook): keeps the logged
// event names in memory, sends nothing.
package com.brivivel.android.app.analytics;

import java.util.ArrayList;
import java.util.List;

public final class Logbook {
   private static final List<String> events = new ArrayList<>();

   private Logbook() {
   }

   private static synchronized void log(String name) {
      events.add(name);
   }

   public static synchronized List<String> events() {
      return new ArrayList<>(events);
   }

   public static void logChatComposePrivateMessage() {
      log("chat_compose_private_message");
   }

   public static void logChatDisablePrivateMessaging() {
      log("chat_disable_private_messaging");
   }

   public static void logChatEnablePrivateMessaging() {
      log("chat_enable_private_messaging");
   }

   /** A user who has not joined yet was met, at one place of the app ([source]). */
   public static void logChatUserHasNotJoinedEvent(String source) {
      log("chat_user_has_not_joined_event:" + source);
   }

   public static void logChatViewParticipantDetails(String conversationType) {
      log("chat_view_participant_details");
   }
}
