/*
 * Forwards a holder given at call time to the animator's dispatchAddFinished, marking that item's
 * add animation as done. The instance stores only the animator, so it can be reused across holders
 * and executors.
 */
package app.recyclerview.animation.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.utils.actions.BiConsumer;
import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchAddFinished(RecyclerView.ViewHolder)
 */
public final class AddFinishedHolderBiConsumer implements BiConsumer<ItemAnimationExecutor, RecyclerView.ViewHolder> {
    /**
     * Target of every dispatch; set once in the constructor.
     */
    public final CustomItemAnimator animator;

    public AddFinishedHolderBiConsumer(final CustomItemAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor,
                       final RecyclerView.ViewHolder holder) {
        animator.dispatchAddFinished(holder);
    }
}
