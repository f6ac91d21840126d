/*
 * A recent-emoji store backed by the shared emoji set: categories come from that set, and an emoji
 * not in its available set is excluded. When an emoji is recorded in conference mode, it is also
 * wrapped and handed to PtBroadcastReceiver.dispatchToPt. The storage directory name depends on
 * the login type.
 */
package app.emoji;

import android.content.Intent;

import app.camera2.AppContext2;
import app.broadcast.PtBroadcastReceiver;
import app.common.util.CommonUtils;
import lib.android.base.emoji.model.EmojiCategory;
import lib.android.base.emoji.model.EmojiItem;

import com.belrozo.videobox.broadcast.model.common.ClickHost;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public final class FrequentEmojiReceiver extends EmojiRecentStore {
    @Override
    public final List<EmojiCategory> getCategories() {
        return CommonEmojiHelper.getInstance().emojiSet.categories;
    }

    @Override
    public final boolean isExcluded(EmojiItem emojiItem) {
        return !CommonEmojiHelper.getInstance().emojiSet.availableEmojis.contains(emojiItem);
    }

    @Override
    public final void addRecent(String emojiKey, boolean isConf) {
        // The base store records the key first, so it is kept even if the forwarding below bails
        // out on a null context.
        super.addRecent(emojiKey, isConf);
        if (isConf) {
            AppContext2 context = AppContext2.getInstance();
            ClickHost emoji = new ClickHost(emojiKey);
            if (context == null) {
                ZMLog.error("ZmPtBroadCastReceiver", "context is null");
                return;
            }
            // This intent is not sent. dispatchToPt receives the type read back from it, or -1 if
            // none was stored, along with the wrapped emoji.
            Intent intent = new Intent("us.zoom.videomeetings.send.to.pt");
            CommonUtils.setPackageAndExtra(context, intent, "type", 21);
            intent.putExtra("data", emoji);
            try {
                // Creates the shared receiver instance on first use, before dispatching through
                // it.
                if (PtBroadcastReceiver.instance == null) PtBroadcastReceiver.instance = new PtBroadcastReceiver();
                PtBroadcastReceiver.dispatchToPt(intent.getIntExtra("type", -1), emoji);
            } catch (Exception e) {
                throw e;
            }
        }
    }

    @Override
    public final String getEmojiDir() {
        // login type 102 keeps its own list
        if (ConfMgr.getInstance().getPTLoginType() == 102) {
            return "FREQUENTLY_USED_EMOJI_CONF";
        }
        return "FREQUENTLY_USED_EMOJI";
    }
}
