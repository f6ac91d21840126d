/*
 * Pass-through mapping step for a voted quick poll that always returns the item it receives. For a
 * non-public poll it first records the vote time.
 */
package app.timeline;

import com.brivivel.android.app.adapters.timeline.PollItemViewHolder;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import io.reactivex.rxjava3.functions.Function;

import app.common.util.CommonUtils;

public final class PollVoteMarkFunction implements Function {
    public final PollItemViewHolder holder;

    public PollVoteMarkFunction(PollItemViewHolder pollItemViewHolder) {
        this.holder = pollItemViewHolder;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object pollItem) {
        QuickPollTimeLineItem item = (QuickPollTimeLineItem) pollItem;
        // Non-public polls remember the vote time so a congratulation can be shown later
        if (!item.entry.isPublic) {
            long currentTimeMillis = System.currentTimeMillis();
            // One timestamp is used for both the store and the entry, so they hold the same
            // millisecond value. For entry id 42, for example, the key is showCongratsFor:42.
            this.holder.getBaseSocialContentAdapter().getCustomStore().put(CommonUtils.newBuilderWithString("showCongratsFor:").append(item.entry.id).toString(), currentTimeMillis);
            item.entry.votedAt = currentTimeMillis;
        }
        return item;
    }
}
