/*
 * Recent-emoji store backed by the shared common emoji set. It persists the recent keys as JSON
 * after each addition, and for sent emoji it also sends an IpcData of type 22 carrying a ClickHost
 * through ConfBroadcastReceiver.sendToConf.
 */
package app.emoji2;

import app.broadcast.ConfBroadcastReceiver;
import app.camera2.AppContext2;
import app.emoji.CommonEmojiHelper;
import app.emoji.EmojiRecentStore;
import app.ipc.data.IpcData;
import lib.android.base.emoji.model.EmojiCategory;
import lib.android.base.emoji.model.EmojiItem;

import com.google.gson.Gson;
import com.belrozo.videobox.broadcast.model.common.ClickHost;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;

public final class FrequentlyUsedEmojiHandler
        extends EmojiRecentStore {

    @Override
    public final List<EmojiCategory> getCategories() {
        return CommonEmojiHelper.getInstance().emojiSet.categories;
    }

    @Override
    public final void addRecent(String emoji, boolean send) {
        super.addRecent(emoji, send);
        // The whole list is rewritten after the base class updates it, under the same key that
        // getEmojiDir returns.
        PreferenceUtil.saveStringValue("FREQUENTLY_USED_EMOJI", new Gson().toJson(recentKeys));
        if (send) {
            ConfBroadcastReceiver.sendToConf(AppContext2.getInstance(),
                                             new IpcData<>(22,
                                                           new ClickHost(emoji)));
        }
    }

    @Override
    public final boolean isExcluded(EmojiItem item) {
        // Returns false for every item, so no item is excluded.
        return false;
    }

    @Override
    public final String getEmojiDir() {
        return "FREQUENTLY_USED_EMOJI";
    }
}
