/*
 * Wraps a batch of pending additions as a Runnable, so it can be scheduled and run later. run
 * hands the stored list to the animator's runPendingAdditions.
 */
package app.recyclerview.animation.actions;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;

import java.util.List;

/**
 * @see CustomItemAnimator#runPendingAdditions(List)
 */
public final class PendingAdditionsRunnable implements Runnable {
    public final CustomItemAnimator animator;
    /**
     * Raw list held by reference, so changes made to it before run are seen by the animator.
     */
    public final List items;

    public PendingAdditionsRunnable(final CustomItemAnimator animator,
                                    final List items) {
        this.animator = animator;
        this.items = items;
    }

    @Override
    public void run() {
        animator.runPendingAdditions(items);
    }
}
