package app.chat;

/**
 * Events the chat screens post on the EventBus for the other chat screens to follow.
 */
public final class ChatEvents {
   private ChatEvents() {
   }

   /** A chat list has to be read again (type 1: the sessions changed). */
   public static class UpdateEvent {
      public final int type;

      public UpdateEvent(int type) {
         this.type = type;
      }
   }

   /** Something happened to one message of a session (type 3: it was removed). */
   public static class MessageEvent {
      public final String sessionId;
      public final String messageId;
      public final int type;

      public MessageEvent(String sessionId, String messageId, int type) {
         this.sessionId = sessionId;
         this.messageId = messageId;
         this.type = type;
      }
   }
}
