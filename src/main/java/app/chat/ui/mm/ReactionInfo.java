package app.chat.ui.mm;

/** One emoji reaction of a message: the emoji and how many gave it. */
public class ReactionInfo {
   public String emoji;
   public int count;
}
