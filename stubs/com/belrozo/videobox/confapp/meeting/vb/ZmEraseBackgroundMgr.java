// Stand-in for the engine's erase (blur) background manager: nothing here turns erase background on.
package com.belrozo.videobox.confapp.meeting.vb;

public class ZmEraseBackgroundMgr {
   private static final ZmEraseBackgroundMgr instance = new ZmEraseBackgroundMgr();

   public static ZmEraseBackgroundMgr getInstance() {
      return instance;
   }

   /** Applies erase background when it is turned on; true when it was applied. */
   public boolean checkApplyEB() {
      return false;
   }
}
