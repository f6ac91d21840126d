/*
 * Queues each removal, move, change and addition that RecyclerView announces, and on
 * runPendingAnimations hands on copies of the queues and empties them. The run methods add each
 * holder to the running set, dispatch its start and let an ItemAnimationExecutor animate it. The
 * finish hooks take the holder out of running, and the all-finished signal is sent once nothing is
 * running or pending. endAnimation puts a view back to alpha 1 with no translation and reports any
 * still-queued entry as finished, which is why each animate method calls it before queueing.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SimpleItemAnimator;
import app.recyclerview.animation.actions.AddFinishedBiConsumer;
import app.recyclerview.animation.actions.ChangeFinishedBiConsumer;
import app.recyclerview.animation.actions.ChangeStartingConsumer;
import app.recyclerview.animation.actions.MoveFinishedBiConsumer;
import app.recyclerview.animation.actions.PendingAdditionsRunnable;
import app.recyclerview.animation.actions.PendingMovesRunnable;
import app.recyclerview.animation.actions.PendingRemovalsRunnable;
import app.recyclerview.animation.actions.RemoveFinishedBiConsumer;
import com.brivivel.android.app.widget.recyclerview.animation.AbstractItemAnimationExecutorFactory.ChangeInfo;
import com.brivivel.android.app.widget.recyclerview.animation.AbstractItemAnimationExecutorFactory.MoveInfo;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Item animator of the events app's lists: collects removals, moves, changes and additions, and
 * on runPendingAnimations runs them (removals first) through ItemAnimationExecutors.
 */
public class CustomItemAnimator extends SimpleItemAnimator {
   private final List<ViewHolder> pendingRemovals = new ArrayList<>();
   private final List<ViewHolder> pendingAdditions = new ArrayList<>();
   private final List<MoveInfo> pendingMoves = new ArrayList<>();
   private final List<ChangeInfo> pendingChanges = new ArrayList<>();
   /**
    * Holds each holder whose animation has started and has not yet been reported finished.
    */
   private final Set<ViewHolder> running = new HashSet<>();
   private final AbstractItemAnimationExecutorFactory factory;

   public CustomItemAnimator() {
      this(null);
   }

   public CustomItemAnimator(AbstractItemAnimationExecutorFactory factory) {
      this.factory = factory;
   }

   /**
    * Without a factory, batches built by executor(null), which serve removals, moves and
    * additions, take the move duration. A single change takes the change duration.
    */
   private ItemAnimationExecutor executor(ChangeInfo changeInfo) {
      if (factory != null) {
         return factory.create(this, changeInfo);
      }
      return new ItemAnimationExecutor(changeInfo == null ? getMoveDuration() : getChangeDuration(), changeInfo);
   }

   @Override
   public boolean animateRemove(ViewHolder holder) {
      endAnimation(holder);
      pendingRemovals.add(holder);
      return true;
   }

   @Override
   public boolean animateAdd(ViewHolder holder) {
      // endAnimation sets alpha back to 1, so the item is hidden after it, ready to be faded in.
      endAnimation(holder);
      holder.itemView.setAlpha(0f);
      pendingAdditions.add(holder);
      return true;
   }

   @Override
   public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
      View view = holder.itemView;
      // The current translation is added before endAnimation zeroes it, so a view caught mid-move
      // starts from where it is drawn: fromX 100 with translationX −20 gives 80.
      fromX += (int) view.getTranslationX();
      fromY += (int) view.getTranslationY();
      endAnimation(holder);
      // With no distance to cover, the move is reported finished at once, and false tells
      // RecyclerView that nothing was queued.
      if (fromX == toX && fromY == toY) {
         dispatchMoveFinished(holder);
         return false;
      }
      // The view is shifted back to its old spot (fromX 80 and toX 40 give translationX 40), and
      // the executor later slides it to translation 0.
      view.setTranslationX(fromX - toX);
      view.setTranslationY(fromY - toY);
      pendingMoves.add(MoveInfo.builder().holder(holder).fromX(fromX).fromY(fromY).toX(toX).toY(toY).build());
      return true;
   }

   @Override
   public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
      // The same holder on both sides means it only changed place, so it is handled as a plain
      // move.
      if (oldHolder == newHolder) {
         return animateMove(oldHolder, fromX, fromY, toX, toY);
      }
      endAnimation(oldHolder);
      if (newHolder != null) {
         endAnimation(newHolder);
         // The new holder, which may be null, starts invisible at the old position; its executor
         // later slides it to translation 0 and fades it to alpha 1.
         newHolder.itemView.setTranslationX(fromX - toX);
         newHolder.itemView.setTranslationY(fromY - toY);
         newHolder.itemView.setAlpha(0f);
      }
      pendingChanges.add(ChangeInfo.builder().oldHolder(oldHolder).newHolder(newHolder)
            .fromX(fromX).fromY(fromY).toX(toX).toY(toY).build());
      return true;
   }

   @Override
   public void runPendingAnimations() {
      // Each queue is copied before it is handed on, so clearing it afterwards does not empty the
      // list being run.
      if (!pendingRemovals.isEmpty()) {
         new PendingRemovalsRunnable(this, new ArrayList<>(pendingRemovals)).run();
         pendingRemovals.clear();
      }
      if (!pendingMoves.isEmpty()) {
         new PendingMovesRunnable(this, new ArrayList<>(pendingMoves)).run();
         pendingMoves.clear();
      }
      // Changes are started here one by one, each with its own executor, instead of being handed
      // to a runnable.
      if (!pendingChanges.isEmpty()) {
         List<ChangeInfo> changes = new ArrayList<>(pendingChanges);
         pendingChanges.clear();
         for (ChangeInfo change : changes) {
            runChange(change);
         }
      }
      if (!pendingAdditions.isEmpty()) {
         new PendingAdditionsRunnable(this, new ArrayList<>(pendingAdditions)).run();
         pendingAdditions.clear();
      }
   }

   public void runPendingRemovals(List items) {
      // One executor serves the whole batch. Each holder joins running before its animation
      // starts, so its finish report can find it.
      ItemAnimationExecutor executor = executor(null);
      for (Object item : items) {
         ViewHolder holder = (ViewHolder) item;
         running.add(holder);
         dispatchRemoveStarting(holder);
         executor.animateRemove(holder, new RemoveFinishedBiConsumer(this));
      }
   }

   public void runPendingMoves(List items) {
      ItemAnimationExecutor executor = executor(null);
      for (Object item : items) {
         MoveInfo move = (MoveInfo) item;
         running.add(move.holder());
         dispatchMoveStarting(move.holder());
         executor.animateMove(move, new MoveFinishedBiConsumer(this));
      }
   }

   public void runPendingAdditions(List items) {
      ItemAnimationExecutor executor = executor(null);
      for (Object item : items) {
         ViewHolder holder = (ViewHolder) item;
         running.add(holder);
         dispatchAddStarting(holder);
         executor.animateAdd(holder, new AddFinishedBiConsumer(this));
      }
   }

   private void runChange(ChangeInfo change) {
      ItemAnimationExecutor executor = executor(change);
      // The executor carries this change, which is how animateChange tells the outgoing holder
      // from the incoming one.
      ChangeStartingConsumer onStart = new ChangeStartingConsumer(this, executor);
      ChangeFinishedBiConsumer onEnd = new ChangeFinishedBiConsumer(this);
      // Both sides are tracked separately, so the all-finished signal waits until the second side
      // reports back.
      if (change.oldHolder() != null) {
         running.add(change.oldHolder());
         executor.animateChange(change.oldHolder(), onStart, onEnd);
      }
      if (change.newHolder() != null) {
         running.add(change.newHolder());
         executor.animateChange(change.newHolder(), onStart, onEnd);
      }
   }

   /**
    * Only the first report for a holder counts: a holder not in running is ignored, so it cannot
    * cause a second all-finished dispatch.
    */
   private void finished(ViewHolder holder) {
      if (running.remove(holder) && !isRunning()) {
         dispatchAnimationsFinished();
      }
   }

   /**
    * SimpleItemAnimator's dispatch…Finished methods call these hooks, so the finishes dispatched
    * in endAnimation also pass through finished.
    */
   @Override
   public void onRemoveFinished(ViewHolder item) {
      finished(item);
   }

   @Override
   public void onAddFinished(ViewHolder item) {
      finished(item);
   }

   @Override
   public void onMoveFinished(ViewHolder item) {
      finished(item);
   }

   @Override
   public void onChangeFinished(ViewHolder item, boolean oldItem) {
      finished(item);
   }

   @Override
   public void endAnimation(@NonNull ViewHolder item) {
      item.itemView.animate().cancel();
      item.itemView.setAlpha(1f);
      item.itemView.setTranslationX(0f);
      item.itemView.setTranslationY(0f);
      // A queued entry that will now never run is reported finished, so RecyclerView does not wait
      // for it.
      if (pendingRemovals.remove(item)) {
         dispatchRemoveFinished(item);
      }
      if (pendingAdditions.remove(item)) {
         dispatchAddFinished(item);
      }
      // Walking backwards lets entries be removed by index without skipping the next one.
      for (int i = pendingMoves.size() - 1; i >= 0; i--) {
         if (pendingMoves.get(i).holder() == item) {
            pendingMoves.remove(i);
            dispatchMoveFinished(item);
         }
      }
      for (int i = pendingChanges.size() - 1; i >= 0; i--) {
         ChangeInfo change = pendingChanges.get(i);
         if (change.oldHolder() == item || change.newHolder() == item) {
            pendingChanges.remove(i);
            dispatchChangeFinished(item, change.oldHolder() == item);
            // The change's other holder would never animate either, so it is reset to rest and
            // reported too, with its own old-or-new flag.
            ViewHolder partner = change.oldHolder() == item ? change.newHolder() : change.oldHolder();
            if (partner != null && partner != item) {
               partner.itemView.setAlpha(1f);
               partner.itemView.setTranslationX(0f);
               partner.itemView.setTranslationY(0f);
               dispatchChangeFinished(partner, partner == change.oldHolder());
            }
         }
      }
   }

   @Override
   public void endAnimations() {
      // Running animations are only cancelled here; the running set is cleared in one go below
      // rather than holder by holder.
      for (ViewHolder holder : new ArrayList<>(running)) {
         holder.itemView.animate().cancel();
      }
      for (ViewHolder holder : new ArrayList<>(pendingRemovals)) {
         endAnimation(holder);
      }
      for (ViewHolder holder : new ArrayList<>(pendingAdditions)) {
         endAnimation(holder);
      }
      for (MoveInfo move : new ArrayList<>(pendingMoves)) {
         endAnimation(move.holder());
      }
      // Ending the old holder also resets and reports the new one, through the partner branch of
      // endAnimation.
      for (ChangeInfo change : new ArrayList<>(pendingChanges)) {
         if (change.oldHolder() != null) {
            endAnimation(change.oldHolder());
         }
      }
      running.clear();
      dispatchAnimationsFinished();
   }

   @Override
   public boolean isRunning() {
      // Pending entries count as running, so the all-finished signal also waits for every queue to
      // be empty.
      return !running.isEmpty() || !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty()
            || !pendingMoves.isEmpty() || !pendingChanges.isEmpty();
   }
}
