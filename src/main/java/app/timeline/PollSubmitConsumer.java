/*
 * Logs a debug message when a quick-poll vote completes, naming the submitted item index and the
 * poll id. The emitted value itself is ignored.
 */
package app.timeline;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import io.reactivex.rxjava3.functions.Consumer;

public final class PollSubmitConsumer implements Consumer {
    public final int itemIndex;
    public final QuickPollTimeLineItem poll;

    public PollSubmitConsumer(int i, QuickPollTimeLineItem quickPollTimeLineItem) {
        this.itemIndex = i;
        this.poll = quickPollTimeLineItem;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        timber.log.Timber.d("Submitted quick poll item %d for %s", Integer.valueOf(this.itemIndex), this.poll.id);
    }
}
