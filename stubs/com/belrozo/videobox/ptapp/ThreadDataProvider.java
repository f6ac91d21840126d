// Stand-in for the chat engine's thread store (IM): threads of a channel are its top-level messages,
// read from the in-memory chat engine stand-in.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class ThreadDataProvider {
   private int threadSortType;

   /** Up to count newest top-level messages of the session; state 1 when no older ones are left. */
   public IMProtos.ThreadDataResult getThreadData(String sessionId, int count, String startThread, int direction) {
      ZoomChatSession s = ZoomMessenger.getInstance().findSessionById(sessionId);
      if (s == null) {
         return null;
      }
      IMProtos.ThreadDataResult.Builder b = IMProtos.ThreadDataResult.newBuilder().setSessionID(sessionId);
      int n = 0;
      int total = 0;
      for (int i = s.getMessageCount() - 1; i >= 0; i--) {
         ZoomMessage m = s.getMessageAt(i);
         if (m.isComment()) {
            continue;
         }
         total++;
         if (n < count) {
            b.addThrIds(m.getMessageID());
            n++;
         }
      }
      return b.setCurrState(total <= count ? 1 : 0).build();
   }

   public int getThreadSortType() {
      return threadSortType;
   }

   /** Whether the thread may have comments: it has at least one. */
   public boolean threadHasCommentsOdds(ZoomMessage message) {
      return message != null && message.getTotalCommentsCount() > 0;
   }
}
