package common.ui.base.emoji.model;

/** One of the meeting's own emojis: its type and skin tone as the meeting sends them. */
public class ZoomEmoji {
   public final int type;
   public final int skinTone;

   public ZoomEmoji(int type, int skinTone) {
      this.type = type;
      this.skinTone = skinTone;
   }
}
