package app.chat;

import app.chat.ui.BuddyRequest;

/**
 * Posted on the EventBus when a contact request was answered or removed, so the request lists
 * refresh. action: 0 declined, 1 accepted, 2 removed.
 */
public class SubscribeEvent {
   public static final byte ACTION_ACCEPTED = 1;
   public static final byte ACTION_REMOVED = 2;

   public final BuddyRequest request;
   public final byte action;

   public SubscribeEvent(BuddyRequest request, byte action) {
      this.request = request;
      this.action = action;
   }

   public SubscribeEvent(BuddyRequest request) {
      this(request, ACTION_REMOVED);
   }
}
