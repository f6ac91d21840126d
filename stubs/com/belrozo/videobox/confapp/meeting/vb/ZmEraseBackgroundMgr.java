// Stand-in for the engine's erase (blur) background manager.
package com.belrozo.videobox.confapp.meeting.vb;

public class ZmEraseBackgroundMgr {
   private static final ZmEraseBackgroundMgr instance = new ZmEraseBackgroundMgr();

   private boolean enabled;
   private boolean applied;

   public static ZmEraseBackgroundMgr getInstance() {
      return instance;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /** Applies erase background when it is turned on; true when it was applied. */
   public boolean checkApplyEB() {
      applied = enabled;
      return applied;
   }

   public boolean isApplied() {
      return applied;
   }
}
