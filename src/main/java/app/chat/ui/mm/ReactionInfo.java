package app.chat.ui.mm;

/** One emoji reaction of a message: the emoji and how many gave it. */
public class ReactionInfo {
   public String emoji;
   public int count;

   // The reactions' detail sheet orders its tabs by it: when the
   // reaction was first given (a larger value is later).
   public long timestamp;
}
