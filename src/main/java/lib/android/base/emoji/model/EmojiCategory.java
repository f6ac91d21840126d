package lib.android.base.emoji.model;

import java.util.ArrayList;
import java.util.List;

/** A tab of the emoji panel: its key, icon, label and the emojis in it, in order. */
public class EmojiCategory {
   public String key;
   public int iconRes;
   public String label;
   public List<EmojiItem> emojis = new ArrayList<>();
}
