/*
 * Reports a remove animation as finished by forwarding a holder, supplied at call time with an
 * executor, to the animator's dispatchRemoveFinished. Only the animator is kept, so one instance
 * can serve any holder.
 */
package app.recyclerview.animation.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.utils.actions.BiConsumer;
import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchRemoveFinished(RecyclerView.ViewHolder)
 */
public final class RemoveFinishedBiConsumer implements BiConsumer<ItemAnimationExecutor, RecyclerView.ViewHolder> {
    /**
     * Receives every dispatch; it is assigned once in the constructor.
     */
    public final CustomItemAnimator animator;

    public RemoveFinishedBiConsumer(final CustomItemAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor,
                       final RecyclerView.ViewHolder holder) {
        animator.dispatchRemoveFinished(holder);
    }
}
