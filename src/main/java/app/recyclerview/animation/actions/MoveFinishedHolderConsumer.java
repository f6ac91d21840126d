/*
 * Reports the end of a fixed holder's move animation when an executor invokes it. Both animator
 * and holder are stored at construction, and accept hands that holder to dispatchMoveFinished.
 */
package app.recyclerview.animation.actions;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchMoveFinished(RecyclerView.ViewHolder)
 */
public final class MoveFinishedHolderConsumer implements Consumer<ItemAnimationExecutor> {
    public final CustomItemAnimator animator;
    /**
     * Bound once at construction; repeated accept calls report this same holder each time, so each
     * instance covers one item.
     */
    public final RecyclerView.ViewHolder holder;

    public MoveFinishedHolderConsumer(final CustomItemAnimator animator,
                                      final RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor) {
        animator.dispatchMoveFinished(holder);
    }
}
