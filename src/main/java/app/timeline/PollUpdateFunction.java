/*
 * RxJava mapping step that ignores its input. It returns whatever the holder's social adapter
 * container gives back when asked to update the poll with this poll's id.
 */
package app.timeline;

import com.brivivel.android.app.adapters.timeline.PollItemViewHolder;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import io.reactivex.rxjava3.functions.Function;

public final class PollUpdateFunction implements Function {
    public final PollItemViewHolder holder;
    public final QuickPollTimeLineItem poll;

    public PollUpdateFunction(PollItemViewHolder pollItemViewHolder, QuickPollTimeLineItem quickPollTimeLineItem) {
        this.holder = pollItemViewHolder;
        this.poll = quickPollTimeLineItem;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        return this.holder.getSocialAdapterContainer().updatePoll(this.poll.id);
    }
}
