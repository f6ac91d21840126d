/*
 * Marks one fixed view holder's move animation as finished when an executor calls back. The
 * animator and holder are bound at construction, and accept passes the stored holder to
 * dispatchMoveFinished.
 */
package app.recyclerview.animation.actions;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchMoveFinished(RecyclerView.ViewHolder)
 */
public final class MoveFinishedConsumer implements Consumer<ItemAnimationExecutor> {
    public final CustomItemAnimator animator;
    /**
     * Captured once, so every accept call reports this same holder and the instance serves a
     * single item.
     */
    public final RecyclerView.ViewHolder holder;

    public MoveFinishedConsumer(final CustomItemAnimator animator,
                                final RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void accept(final ItemAnimationExecutor executorImpl) {
        animator.dispatchMoveFinished(holder);
    }
}
