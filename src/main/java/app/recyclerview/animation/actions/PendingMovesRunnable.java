/*
 * Packages a batch of pending moves as a Runnable for deferred execution. When run, it passes the
 * stored list to the animator's runPendingMoves.
 */
package app.recyclerview.animation.actions;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;

import java.util.List;

/**
 * @see CustomItemAnimator#runPendingMoves(List)
 */
public final class PendingMovesRunnable implements Runnable {
    public final CustomItemAnimator animator;
    /**
     * Raw list kept by reference; whatever it holds when run executes is what the animator
     * receives.
     */
    public final List items;

    public PendingMovesRunnable(final CustomItemAnimator animator,
                                final List items) {
        this.animator = animator;
        this.items = items;
    }

    @Override
    public void run() {
        animator.runPendingMoves(items);
    }
}
