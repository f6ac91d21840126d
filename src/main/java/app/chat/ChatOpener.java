package app.chat;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

import app.chat.input.ChatInputFragment;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Opens the chat screen of a session: a group chat by its group id, a one-to-one chat by the
 * buddy's jid (the session id of a one-to-one chat is the buddy's jid).
 */
public final class ChatOpener {
   /** The fragment that shows a chat session (its messages over the input), given its session id. */
   public static final String CHAT_FRAGMENT = app.chat.input.MMThreadsFragment.class.getName();

   private ChatOpener() {
   }

   public static void openGroupChat(ZMActivity activity, String groupId) {
      open(activity, groupId, true);
   }

   public static void openBuddyChat(ZMActivity activity, ZoomBuddy buddy) {
      if (buddy != null) {
         open(activity, buddy.getJid(), false);
      }
   }

   private static void open(ZMActivity activity, String sessionId, boolean isGroup) {
      if (activity == null || TextUtils.isEmpty(sessionId)) {
         return;
      }
      Bundle args = new Bundle();
      args.putString(ChatInputFragment.ARG_SESSION_ID, sessionId);
      args.putBoolean("isGroup", isGroup);
      SimpleActivity.show(activity, CHAT_FRAGMENT, args, 0);
   }
}
