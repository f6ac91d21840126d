/*
 * Debounces refreshes: each change cancels the host's pending refresh and reposts it, so a burst
 * of changes yields one refresh.
 */
package app.chat.ui;

import app.meeting.dialogs.ConfStarter;

public final class DelayedPostRunnable extends ConfStarter.BaseAction {

    public final SearchController host;

    public DelayedPostRunnable(SearchController host) {
        this.host = host;
    }

    @Override
    public final void onChanged() {
        host.removeCallbacks(host.refreshRunnable);
        host.postDelayed(host.refreshRunnable, 100);
    }
}
