/*
 * Runnable that scrolls the owning fragment's NestedScrollView all the way in the stored direction
 * and does nothing when that view is null.
 */
package app.chat.input;

import androidx.core.widget.NestedScrollView;

public final class ScrollToEdgeTask implements Runnable {
    public final ReportParticipantIssuesFragment owner;
    public final int direction;

    public ScrollToEdgeTask(ReportParticipantIssuesFragment r, int dir) {
        owner = r;
        direction = dir;
    }

    @Override
    public final void run() {
        NestedScrollView view = owner.scrollView;
        if (view != null) {
            view.fullScroll(direction);
        }
    }
}
