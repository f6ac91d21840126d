/*
 * Reports one particular view holder's add animation as finished when an executor calls back. The
 * animator and the holder are both fixed at construction, so accept forwards the stored holder to
 * dispatchAddFinished.
 */
package app.recyclerview.animation.actions;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchAddFinished(RecyclerView.ViewHolder)
 */
public final class AddFinishedConsumer implements Consumer<ItemAnimationExecutor> {
    public final CustomItemAnimator animator;
    /**
     * Captured once; each accept call dispatches this same holder, so an instance belongs to a
     * single item.
     */
    public final RecyclerView.ViewHolder holder;

    public AddFinishedConsumer(final CustomItemAnimator animator,
                               final RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor) {
        animator.dispatchAddFinished(holder);
    }
}
