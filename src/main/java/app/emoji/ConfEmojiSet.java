/*
 * Emoji set whose data directory is emoji_one_path under the app data path; it also holds the
 * category list and emoji subset that CommonEmojiHelper fills.
 */
package app.emoji;

import com.belrozo.cmmlib.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import lib.android.base.emoji.model.EmojiCategory;
import lib.android.base.emoji.model.EmojiItem;
import lib.android.base.emoji.model.EmojiShortcuts;

public final class ConfEmojiSet extends EmojiShortcuts {
    public List<EmojiCategory> categories = new ArrayList<>();
    public HashSet<EmojiItem> confEmojis = new HashSet<>();

    @Override
    public final File getEmojiDir() {
        return new File(AppUtil.getDataPath(), "emoji_one_path");
    }
}
