/*
 * Finishes a change animation for a holder given at call time. It asks the executor whether that
 * holder is the outgoing one, then passes the holder and that flag to the animator's
 * dispatchChangeFinished.
 */
package app.recyclerview.animation.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.utils.actions.BiConsumer;
import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchChangeFinished(RecyclerView.ViewHolder, boolean)
 */
public final class ChangeFinishedHolderBiConsumer implements BiConsumer<ItemAnimationExecutor, RecyclerView.ViewHolder> {
    public final CustomItemAnimator animator;

    public ChangeFinishedHolderBiConsumer(final CustomItemAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void accept(final ItemAnimationExecutor executor,
                       final RecyclerView.ViewHolder holder) {
        // isOldHolder is evaluated on each call, so the old or new side is decided by the executor
        // at dispatch time rather than stored here.
        animator.dispatchChangeFinished(holder, executor.isOldHolder(holder));
    }
}
