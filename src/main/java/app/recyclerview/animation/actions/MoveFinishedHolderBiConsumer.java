/*
 * Forwards a holder supplied at call time to the animator's dispatchMoveFinished, ending that
 * item's move animation. Since only the animator is stored, one instance can be shared by many
 * holders and executors.
 */
package app.recyclerview.animation.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.utils.actions.BiConsumer;
import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchMoveFinished(RecyclerView.ViewHolder)
 */
public final class MoveFinishedHolderBiConsumer implements BiConsumer<ItemAnimationExecutor, RecyclerView.ViewHolder> {
    /**
     * Target of every dispatch; fixed for the instance's lifetime.
     */
    public final CustomItemAnimator animator;

    public MoveFinishedHolderBiConsumer(final CustomItemAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor,
                       final RecyclerView.ViewHolder holder) {
        animator.dispatchMoveFinished(holder);
    }
}
