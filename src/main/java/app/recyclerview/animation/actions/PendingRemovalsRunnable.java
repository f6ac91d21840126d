/*
 * Turns a batch of pending removals into a Runnable that can be scheduled later. run passes the
 * stored list to the animator's runPendingRemovals.
 */
package app.recyclerview.animation.actions;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;

import java.util.List;

/**
 * @see CustomItemAnimator#runPendingRemovals(List)
 */
public final class PendingRemovalsRunnable implements Runnable {
    public final CustomItemAnimator animator;
    /**
     * Raw list held by reference, so items added or removed before run are the ones processed.
     */
    public final List items;

    public PendingRemovalsRunnable(final CustomItemAnimator animator,
                                   final List items) {
        this.animator = animator;
        this.items = items;
    }

    @Override
    public void run() {
        animator.runPendingRemovals(items);
    }
}
