/*
 * A concrete ChangeInfoValue that passes its two view holders and its start and end coordinates to
 * the base class, and prints them all in toString.
 */
package app.recyclerview.animation.actions;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * The concrete change value that ChangeInfoValue.ChangeInfoBuilder builds.
 */
public final class ChangeInfoValueImpl extends ChangeInfoValue {
   public ChangeInfoValueImpl(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
      super(oldHolder, newHolder, fromX, fromY, toX, toY);
   }

   @Override
   public String toString() {
      // Lists both holders and the from and to coordinates on one line.
      return "ChangeInfo{oldHolder=" + oldHolder + ", newHolder=" + newHolder + ", fromX=" + fromX
            + ", fromY=" + fromY + ", toX=" + toX + ", toY=" + toY + "}";
   }
}
