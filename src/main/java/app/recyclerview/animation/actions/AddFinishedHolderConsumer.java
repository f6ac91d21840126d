/*
 * Marks a fixed view holder's add animation as finished when an executor invokes it. Both animator
 * and holder are bound at construction, and accept passes that holder to dispatchAddFinished.
 */
package app.recyclerview.animation.actions;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchAddFinished(RecyclerView.ViewHolder)
 */
public final class AddFinishedHolderConsumer implements Consumer<ItemAnimationExecutor> {
    public final CustomItemAnimator animator;
    /**
     * Bound at construction; every accept call reports this same holder, so each instance serves
     * exactly one item.
     */
    public final RecyclerView.ViewHolder holder;

    public AddFinishedHolderConsumer(final CustomItemAnimator animator,
                                     final RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor) {
        animator.dispatchAddFinished(holder);
    }
}
