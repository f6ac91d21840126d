/*
 * Reports a move animation as finished by forwarding a holder, given at call time with an
 * executor, to the animator's dispatchMoveFinished. Only the animator is stored, so the instance
 * is reusable across holders.
 */
package app.recyclerview.animation.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.utils.actions.BiConsumer;
import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchMoveFinished(RecyclerView.ViewHolder)
 */
public final class MoveFinishedBiConsumer implements BiConsumer<ItemAnimationExecutor, RecyclerView.ViewHolder> {
    /**
     * Receives every dispatch; it is set once in the constructor.
     */
    public final CustomItemAnimator animator;

    public MoveFinishedBiConsumer(final CustomItemAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor,
                       final RecyclerView.ViewHolder holder) {
        animator.dispatchMoveFinished(holder);
    }
}
