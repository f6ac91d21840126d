/*
 * Shared stateless error handler that logs vote failures as Timber warnings. Each emitted item
 * must be a Throwable.
 */
package app.timeline;

import io.reactivex.rxjava3.functions.Consumer;

public final class PollErrorConsumer implements Consumer {
    public static final PollErrorConsumer INSTANCE = new PollErrorConsumer();

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object error) {
        timber.log.Timber.w((Throwable) error, "Error while voting", new Object[0]);
    }
}
