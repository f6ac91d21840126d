// Stand-in for the native engine's "move meeting to this device" service (ZmMoveMeetingHelper): it
// records the requests it got; nothing is moved.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class ZmMoveMeetingHelper {
   private static ZmMoveMeetingHelper instance;
   /** Requests as "meetingNo/target", in order. */
   public final List<String> moves = new ArrayList<>();

   public static synchronized ZmMoveMeetingHelper getInstance() {
      if (instance == null) instance = new ZmMoveMeetingHelper();
      return instance;
   }

   public boolean moveMeeting(long meetingNo, String password, int target) {
      moves.add(meetingNo + "/" + target);
      return meetingNo != 0;
   }
}
