package lib.android.base.emoji.model;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The installed emoji set. A package is a zip that unpacks into getEmojiDir() and holds
 * "emoji.json": {"categories":[{"key","label","emojis":[{"text","shortcut","name","variants":[...]}]}]}.
 * Loading it fills the categories, the index by first character used by the parser, and the set
 * of every emoji (variants included).
 */
public abstract class EmojiShortcuts {
   public static final String DATA_FILE = "emoji.json";

   public List<EmojiCategory> emojiCategories = new ArrayList<>();
   public Map<Character, EmojiIndex> emojiIndex = new HashMap<>();
   public Set<EmojiItem> availableEmojis = new HashSet<>();
   private final Map<String, EmojiItem> byShortcut = new HashMap<>();
   private boolean loaded;

   public abstract File getEmojiDir();

   public boolean isInstalled() {
      File dir = getEmojiDir();
      return dir != null && new File(dir, DATA_FILE).isFile();
   }

   /** The loaded categories, or null while no set is loaded. */
   public List<EmojiCategory> getEmojiData() {
      return loaded ? emojiCategories : null;
   }

   /** Loads the installed set once; does nothing when none is installed. */
   public synchronized void load(Context context) {
      if (loaded || !isInstalled()) {
         return;
      }
      try {
         InputStream in = new FileInputStream(new File(getEmojiDir(), DATA_FILE));
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         copy(in, out);
         in.close();
         parse(new JSONObject(out.toString("UTF-8")));
         loaded = true;
      } catch (Exception e) {
         clear();
      }
   }

   /** Drops what was loaded and loads the installed set again (after a new package). */
   public synchronized void reload(Context context) {
      clear();
      load(context);
   }

   /**
    * Unpacks a downloaded package (a path or a file:// uri) into getEmojiDir(). False when the
    * file is missing, is no zip or holds no emoji.json; entries that would leave the folder are
    * refused.
    */
   public boolean unpack(String pathOrUri) {
      if (pathOrUri == null || pathOrUri.length() == 0) {
         return false;
      }
      String path = pathOrUri.startsWith("file:") ? Uri.parse(pathOrUri).getPath() : pathOrUri;
      File zip = new File(path);
      File dir = getEmojiDir();
      if (!zip.isFile() || dir == null) {
         return false;
      }
      dir.mkdirs();
      try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
         String base = dir.getCanonicalPath() + File.separator;
         ZipEntry entry;
         while ((entry = in.getNextEntry()) != null) {
            File target = new File(dir, entry.getName());
            if (!target.getCanonicalPath().startsWith(base)) {
               return false;
            }
            if (entry.isDirectory()) {
               target.mkdirs();
               continue;
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
               copy(in, out);
            }
         }
      } catch (Exception e) {
         return false;
      }
      return isInstalled();
   }

   /** The emoji written with this text, or with this ":shortcut:". */
   public EmojiItem getEmoji(String key) {
      if (key == null) {
         return null;
      }
      EmojiIndex index = key.length() == 0 ? null : emojiIndex.get(key.charAt(0));
      EmojiItem item = index == null ? null : index.emojisByText.get(key);
      return item != null ? item : byShortcut.get(key);
   }

   /** The spoken name of the emoji with this shortcut; the shortcut without colons if unknown. */
   public String getDescription(String shortcut) {
      EmojiItem item = byShortcut.get(shortcut);
      if (item != null && item.name != null) {
         return item.name;
      }
      return shortcut == null ? "" : shortcut.replace(":", "").replace('_', ' ');
   }

   /** Emojis (no variants) whose shortcut or name holds the text, in panel order. */
   public List<EmojiItem> search(String text) {
      String q = text == null ? "" : text.toLowerCase(Locale.ROOT);
      List<EmojiItem> result = new ArrayList<>();
      for (EmojiCategory category : emojiCategories) {
         for (EmojiItem item : category.emojis) {
            if ((item.shortcut != null && item.shortcut.toLowerCase(Locale.ROOT).contains(q))
                  || (item.name != null && item.name.toLowerCase(Locale.ROOT).contains(q))) {
               if (!result.contains(item)) {
                  result.add(item);
               }
            }
         }
      }
      return result;
   }

   private void clear() {
      loaded = false;
      emojiCategories.clear();
      emojiIndex.clear();
      availableEmojis.clear();
      byShortcut.clear();
   }

   private void parse(JSONObject root) throws Exception {
      JSONArray categories = root.getJSONArray("categories");
      for (int i = 0; i < categories.length(); i++) {
         JSONObject c = categories.getJSONObject(i);
         EmojiCategory category = new EmojiCategory();
         category.key = c.optString("key");
         category.label = c.optString("label", category.key);
         JSONArray emojis = c.optJSONArray("emojis");
         for (int j = 0; emojis != null && j < emojis.length(); j++) {
            EmojiItem item = parseItem(emojis.getJSONObject(j));
            if (item != null) {
               category.emojis.add(item);
            }
         }
         emojiCategories.add(category);
      }
   }

   private EmojiItem parseItem(JSONObject o) {
      String text = o.optString("text");
      if (text.length() == 0) {
         return null;
      }
      EmojiItem item = new EmojiItem(text, o.optString("shortcut", null), o.optString("name", null));
      JSONArray variants = o.optJSONArray("variants");
      for (int k = 0; variants != null && k < variants.length(); k++) {
         EmojiItem variant = parseItem(variants.optJSONObject(k));
         if (variant != null) {
            item.variants.add(variant);
         }
      }
      addToIndex(item);
      return item;
   }

   private void addToIndex(EmojiItem item) {
      char first = item.emojiText.charAt(0);
      EmojiIndex index = emojiIndex.get(first);
      if (index == null) {
         index = new EmojiIndex();
         emojiIndex.put(first, index);
      }
      index.add(item);
      availableEmojis.add(item);
      if (item.shortcut != null) {
         byShortcut.put(item.shortcut, item);
         shortcutMap.put(item.shortcut.replace(":", ""), item.emojiText);
      }
   }

   private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0) {
         out.write(buf, 0, n);
      }
   }

   // For the pin history's emoji check.
   /** True while no emoji set is loaded. */
   public boolean isEmpty() {
      return byShortcut.isEmpty() && emojiIndex.isEmpty();
   }

   /** Whether the text holds a ":shortcut:" of this set. */
   public boolean hasShortcut(String text) {
      if (text == null) {
         return false;
      }
      java.util.regex.Matcher m = java.util.regex.Pattern.compile(":[^:\\s]+:").matcher(text);
      while (m.find()) {
         if (byShortcut.containsKey(m.group())) {
            return true;
         }
      }
      return false;
   }

   // The reactions' detail sheet speaks a reaction's emoji: a
   // ":name:" in a text (group 1 the name), and the emoji of each name of the loaded sets.
   public static final java.util.regex.Pattern shortcutPattern = java.util.regex.Pattern.compile(":([^:\\s]+):");
   public static final Map<String, String> shortcutMap = new java.util.concurrent.ConcurrentHashMap<>();
}
