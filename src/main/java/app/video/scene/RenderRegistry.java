package app.video.scene;

import android.util.SparseIntArray;

/**
 * The render groups in use: each GL view takes a group index, and the frames drawn for each
 * group are counted until it is released.
 */
public final class RenderRegistry {

   private static int nextIndex = 1;
   private static final SparseIntArray frames = new SparseIntArray();

   private RenderRegistry() {
   }

   /** A new group index (never 0, which means "none"). */
   public static synchronized int allocateIndex() {
      int index = nextIndex++;
      frames.put(index, 0);
      return index;
   }

   public static synchronized void unregister(int index) {
      frames.delete(index);
   }

   public static synchronized boolean isRegistered(int index) {
      return frames.indexOfKey(index) >= 0;
   }

   /** Counts one frame run for the group; ignored for a group not in use. */
   public static synchronized void onFrame(int index) {
      int i = frames.indexOfKey(index);
      if (i >= 0) {
         frames.setValueAt(i, frames.valueAt(i) + 1);
      }
   }
}
