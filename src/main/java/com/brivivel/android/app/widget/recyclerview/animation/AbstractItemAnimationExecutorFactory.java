package com.brivivel.android.app.widget.recyclerview.animation;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Makes the executors that run one item animation each, and holds the value types that describe
 * a move and a change (their value classes are in app.recyclerview.animation.actions).
 */
public abstract class AbstractItemAnimationExecutorFactory {

   public abstract ItemAnimationExecutor create(CustomItemAnimator animator, ChangeInfo changeInfo);

   /** A holder moving from one place to another. */
   public abstract static class MoveInfo {
      public abstract ViewHolder holder();

      public abstract int fromX();

      public abstract int fromY();

      public abstract int toX();

      public abstract int toY();

      public abstract Builder toBuilder();

      public static Builder builder() {
         return new app.recyclerview.animation.actions.MoveInfoValue.MoveInfoBuilder();
      }

      public abstract static class Builder {
         public abstract Builder holder(ViewHolder holder);

         public abstract Builder fromX(int fromX);

         public abstract Builder fromY(int fromY);

         public abstract Builder toX(int toX);

         public abstract Builder toY(int toY);

         public abstract MoveInfo build();
      }
   }

   /** An item whose holder is swapped (old fades out, new fades in), possibly moving. */
   public abstract static class ChangeInfo {
      public abstract ViewHolder oldHolder();

      public abstract ViewHolder newHolder();

      public abstract int fromX();

      public abstract int fromY();

      public abstract int toX();

      public abstract int toY();

      public abstract Builder toBuilder();

      public static Builder builder() {
         return new app.recyclerview.animation.actions.ChangeInfoValue.ChangeInfoBuilder();
      }

      public abstract static class Builder {
         public abstract Builder oldHolder(ViewHolder oldHolder);

         public abstract Builder newHolder(ViewHolder newHolder);

         public abstract Builder fromX(int fromX);

         public abstract Builder fromY(int fromY);

         public abstract Builder toX(int toX);

         public abstract Builder toY(int toY);

         public abstract ChangeInfo build();
      }
   }
}
