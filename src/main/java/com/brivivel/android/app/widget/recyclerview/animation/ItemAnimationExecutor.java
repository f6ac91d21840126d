package com.brivivel.android.app.widget.recyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.brivivel.android.app.utils.actions.BiConsumer;
import com.brivivel.android.app.widget.recyclerview.animation.AbstractItemAnimationExecutorFactory.ChangeInfo;
import com.brivivel.android.app.widget.recyclerview.animation.AbstractItemAnimationExecutorFactory.MoveInfo;

/**
 * Runs item animations for a CustomItemAnimator: fades removed and added items, slides moved
 * ones back to place, cross-fades the two holders of a change. When an animation ends it hands
 * itself to the finish action, which reports the holder to the animator.
 */
public class ItemAnimationExecutor {
   private final long duration;
   private final ChangeInfo changeInfo;

   public ItemAnimationExecutor(long duration, ChangeInfo changeInfo) {
      this.duration = duration;
      this.changeInfo = changeInfo;
   }

   /** True when the holder is the outgoing one of the change this executor runs. */
   public boolean isOldHolder(ViewHolder holder) {
      return changeInfo != null && changeInfo.oldHolder() == holder;
   }

   public ChangeInfo changeInfo() {
      return changeInfo;
   }

   public void animateRemove(ViewHolder holder, BiConsumer<ItemAnimationExecutor, ViewHolder> onEnd) {
      run(holder.itemView.animate().alpha(0f), holder, onEnd);
   }

   public void animateAdd(ViewHolder holder, BiConsumer<ItemAnimationExecutor, ViewHolder> onEnd) {
      run(holder.itemView.animate().alpha(1f), holder, onEnd);
   }

   public void animateMove(MoveInfo move, BiConsumer<ItemAnimationExecutor, ViewHolder> onEnd) {
      run(move.holder().itemView.animate().translationX(0f).translationY(0f), move.holder(), onEnd);
   }

   /** Animates one side of the change: the old holder out to its new place, the new one in. */
   public void animateChange(ViewHolder holder, Consumer<ViewHolder> onStart,
                             BiConsumer<ItemAnimationExecutor, ViewHolder> onEnd) {
      View view = holder.itemView;
      onStart.accept(holder);
      ViewPropertyAnimator animator = view.animate();
      if (isOldHolder(holder)) {
         animator.translationX(changeInfo.toX() - changeInfo.fromX())
               .translationY(changeInfo.toY() - changeInfo.fromY()).alpha(0f);
      } else {
         animator.translationX(0f).translationY(0f).alpha(1f);
      }
      run(animator, holder, onEnd);
   }

   private void run(ViewPropertyAnimator animator, final ViewHolder holder,
                    final BiConsumer<ItemAnimationExecutor, ViewHolder> onEnd) {
      final ItemAnimationExecutor executor = this;
      animator.setDuration(duration).setListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            animator.setListener(null);
            View view = holder.itemView;
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            onEnd.accept(executor, holder);
         }
      }).start();
   }
}
