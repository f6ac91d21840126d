package app.video.chat.view.message;

import app.chat.input.MMThreadsFragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;

/** Opens a chat session's screen from outside the chat (a meeting card's chat link). */
public final class ChatLauncher {
   private ChatLauncher() {
   }

   /** The session's thread screen over the activity; the message, time and extra are not used by it. */
   public static void openChat(ZMActivity activity, String sessionId, String messageId, String threadId, long serverTime, Object extra) {
      SimpleActivity.show(activity, MMThreadsFragment.class.getName(), MMThreadsFragment.buildArgs(sessionId, threadId), 0);
   }
}
