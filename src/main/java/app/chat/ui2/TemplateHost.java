package app.chat.ui2;

/**
 * The message row's side of a template card (MMMessageTemplateItemView.host): the row (outer),
 * whose listeners are told of taps in the card, and the card's callback (templateCallback, a
 * MessageTemplateListener that knows the card view).
 */
public class TemplateHost {
   /** The callback a template card is reached through. */
   public interface MessageTemplateCallback {
   }

   public final MessageItemView outer;
   public MessageTemplateCallback templateCallback;

   public TemplateHost(MessageItemView outer) {
      this.outer = outer;
   }
}
