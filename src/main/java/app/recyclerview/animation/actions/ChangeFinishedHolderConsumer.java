/*
 * Reports the end of one fixed holder's change animation when an executor calls back. Animator and
 * holder are captured at construction, and accept combines the stored holder with the executor's
 * isOldHolder answer to call dispatchChangeFinished.
 */
package app.recyclerview.animation.actions;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchChangeFinished(RecyclerView.ViewHolder, boolean)
 */
public final class ChangeFinishedHolderConsumer implements Consumer<ItemAnimationExecutor> {
    public final CustomItemAnimator animator;
    /**
     * Fixed for the life of the instance; only the old-or-new flag is worked out afresh on each
     * accept call.
     */
    public final RecyclerView.ViewHolder holder;

    public ChangeFinishedHolderConsumer(final CustomItemAnimator animator,
                                        final RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor) {
        animator.dispatchChangeFinished(holder, executor.isOldHolder(holder));
    }
}
