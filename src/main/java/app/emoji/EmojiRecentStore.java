/*
 * Keeps a most-recent-first list of emoji texts, capped at 15, and mirrors it into a recent
 * category placed first in the subclass's category list. Subclasses supply that list, an exclusion
 * test, and the preference key under which CommonEmojiHelper stores the JSON key list. After each
 * change the category is rebuilt from the shared emoji set and padded with blank items so it is
 * wide enough for its title.
 */
package app.emoji;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import app.camera2.AppContext2;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils.AndroidUtils;
import lib.android.base.emoji.model.EmojiCategory;
import lib.android.base.emoji.model.EmojiItem;
import app.util2.UiUtils;

public abstract class EmojiRecentStore {
    private static final int EMOJI_PER_ROW = 5;
    private static final int MAX_RECENT_COUNT = 15;

    public EmojiCategory recentCategory;
    public List<String> recentKeys = new ArrayList<>();

    public void addRecent(String emojiText, boolean fromCache) {
        if (TextUtils.isEmpty(emojiText)) {
            return;
        }
        // Removing first moves an existing entry to the front instead of adding a second copy; for
        // example [a, b, c] plus b gives [b, a, c].
        recentKeys.remove(emojiText);
        recentKeys.add(0, emojiText);
        if (recentKeys.size() > MAX_RECENT_COUNT) {
            // Copies the first 15 into a new list so the kept list does not stay a view of the
            // longer one.
            recentKeys = new ArrayList<>(recentKeys.subList(0, MAX_RECENT_COUNT));
        }
        refreshRecent();
    }

    /**
     * The recent category is created once, when a Context exists, and inserted at index 0; later
     * calls only refill its items.
     */
    public final void refreshRecent() {
        if (AndroidUtils.isEmptyCollection(recentKeys)) {
            return;
        }
        if (recentCategory == null) {
            Context context = AppContext2.getContext();
            if (context == null) {
                return;
            }
            recentCategory = new EmojiCategory();
            recentCategory.iconRes = R.drawable.zm_mm_emoji_category_recent;
            recentCategory.label = context.getResources().getString(R.string.zm_lbl_frequently_used_88133);
            recentCategory.key = context.getResources().getString(R.string.zm_lbl_frequently_used_88133);
            getCategories().add(0, recentCategory);
        }
        List<EmojiItem> emojis = recentCategory.emojis;
        emojis.clear();
        for (String key : recentKeys) {
            EmojiItem item = CommonEmojiHelper.getInstance().emojiSet.getEmoji(key);
            // Keys with no item in the emoji set, or excluded by the subclass, are skipped, so the
            // category can hold fewer items than there are keys.
            if (item == null || isExcluded(item)) {
                continue;
            }
            emojis.add(item);
        }
        Context context = AppContext2.getContext();
        if (context == null) {
            return;
        }
        // Rounded up; for example 7 emojis at 5 per row give 2 rows.
        int rowCount = (int) Math.ceil(emojis.size() / (double) EMOJI_PER_ROW);

        int emojiSize = UiUtils.spToPx(context, 22.0F);
        int emojiRightMargin = UiUtils.dpToPx(context, 10.0F);
        int spaceUsed = (emojiSize + emojiRightMargin) * rowCount;

        TextPaint paint = new TextPaint();
        paint.setTextSize(UiUtils.spToPx(context, 12.0F));
        float textWidth = paint.measureText(context.getText(R.string.zm_lbl_frequently_used_88133).toString());
        float minSpaceForTitle = textWidth + UiUtils.dpToPx(context, 30.0F);

        int chuckUnit = UiUtils.dpToPx(context, 10.0F);
        // For example, if the title needs 150px, the rows use 64px and the unit is 20px, then
        // ceil(86 / 20) - 1 = 4, so 4 times 5 = 20 blank items are added; a result of 0 or less
        // adds none.
        int chunk = (int) Math.ceil((minSpaceForTitle - spaceUsed) / chuckUnit) - 1;
        // Pad with empty items so the category is wide enough for its title
        if (chunk > 0) {
            int chunkCount = chunk * EMOJI_PER_ROW;
            for (int i = 0; i < chunkCount; i++) {
                emojis.add(new EmojiItem());
            }
        }
    }

    public abstract List<EmojiCategory> getCategories();

    public abstract boolean isExcluded(EmojiItem emoji);

    public abstract String getEmojiDir();
}
