package app.chat.input;

import app.chat.ui.ChatTarget;
import us.zoom.androidlib.app.ZMActivity;

/** The meeting chat with one webinar attendee or participant: the meeting's chat session with that node. */
public final class AttendeeChatFragment {
   private AttendeeChatFragment() {
   }

   public static void show(ZMActivity activity, ChatTarget target) {
      if (activity != null && target != null) {
         SessionFragments.show(activity, 0, target.nodeID);
      }
   }
}
