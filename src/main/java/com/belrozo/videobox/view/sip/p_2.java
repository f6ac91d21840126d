package com.belrozo.videobox.view.sip;

import app.im.util.CallHistoryItem;

/** The recording of one call history row, handed to the player: the row and the engine's record of the call (f). */
public class p_2 {
   public final CallHistoryItem item;
   public final com.belrozo.videobox.sip.server.j_2 f;

   public p_2(CallHistoryItem item) {
      this.item = item;
      this.f = item.serverCall;
   }
}
