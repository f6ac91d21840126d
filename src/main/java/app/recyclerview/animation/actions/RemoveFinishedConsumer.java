/*
 * Marks one fixed view holder's remove animation as finished when an executor calls back. The
 * animator and holder are stored at construction, and accept forwards that holder to
 * dispatchRemoveFinished.
 */
package app.recyclerview.animation.actions;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchRemoveFinished(RecyclerView.ViewHolder)
 */
public final class RemoveFinishedConsumer implements Consumer<ItemAnimationExecutor> {
    public final CustomItemAnimator animator;
    /**
     * Captured at construction; every accept call reports this same holder, tying each instance to
     * a single item.
     */
    public final RecyclerView.ViewHolder holder;

    public RemoveFinishedConsumer(final CustomItemAnimator animator,
                                  final RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor) {
        animator.dispatchRemoveFinished(holder);
    }
}
