package lib.android.base.emoji.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One emoji of the installed set: the text it is written with, its ":shortcut:", its name and the
 * skin-tone variants that belong to it. An item without text is an empty placeholder cell.
 */
public class EmojiItem {
   public String emojiText;
   public String shortcut;
   public String name;
   public List<EmojiItem> variants = new ArrayList<>();

   public EmojiItem() {
   }

   public EmojiItem(String emojiText, String shortcut, String name) {
      this.emojiText = emojiText;
      this.shortcut = shortcut;
      this.name = name;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof EmojiItem)) {
         return false;
      }
      EmojiItem other = (EmojiItem) o;
      // Placeholders (no text) are equal only to themselves.
      return emojiText != null && emojiText.equals(other.emojiText);
   }

   @Override
   public int hashCode() {
      return emojiText == null ? System.identityHashCode(this) : emojiText.hashCode();
   }

   @Override
   public String toString() {
      return "EmojiItem{" + emojiText + ", " + shortcut + "}";
   }

   /** Shortcuts of the emojis that cannot be sent as a meeting reaction. */
   public static final java.util.Set<String> excludedKeys = new java.util.HashSet<>();
}
