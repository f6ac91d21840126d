/*
 * Reports that a change animation is starting for a holder supplied at call time. The animator and
 * the executor are fixed at construction, and the executor's isOldHolder answer tells the animator
 * which side of the change the holder is.
 */
package app.recyclerview.animation.actions;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.widget.recyclerview.animation.CustomItemAnimator;
import com.brivivel.android.app.widget.recyclerview.animation.ItemAnimationExecutor;

/**
 * @see CustomItemAnimator#dispatchChangeStarting(RecyclerView.ViewHolder, boolean)
 */
public final class ChangeStartingConsumer implements Consumer<RecyclerView.ViewHolder> {

    public final CustomItemAnimator animator;
    public final ItemAnimationExecutor executor;

    public ChangeStartingConsumer(final CustomItemAnimator animator,
                                  final ItemAnimationExecutor executor) {
        this.animator = animator;
        // Kept so that accept, which receives only a holder, can still ask whether that holder is
        // the old one.
        this.executor = executor;
    }

    @Override
    public void accept(final RecyclerView.ViewHolder holder) {
        animator.dispatchChangeStarting(holder, executor.isOldHolder(holder));
    }
}
