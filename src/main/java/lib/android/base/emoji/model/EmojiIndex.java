package lib.android.base.emoji.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The emojis whose text starts with one character, by their whole text, and the length of the
 * longest of them (the parser tries that length first).
 */
public class EmojiIndex {
   public int maxLength;
   public Map<String, EmojiItem> emojisByText = new HashMap<>();

   public void add(EmojiItem item) {
      emojisByText.put(item.emojiText, item);
      maxLength = Math.max(maxLength, item.emojiText.length());
   }
}
