package com.belrozo.videobox.view.sip;

import app.im.util.CallHistoryItem;

/** The recording of one call history row, handed to the player: the row and the engine's record of the call (serverCall). */
public class CallRecording {
   public final CallHistoryItem item;
   public final com.belrozo.videobox.sip.server.j_2 serverCall;

   public CallRecording(CallHistoryItem item) {
      this.item = item;
      this.serverCall = item.serverCall;
   }
}
