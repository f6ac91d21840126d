package app.camera2;

import android.app.Activity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.chat.input.MMThreadsFragment;

/** Opens the chat session screen of a contact or a group. */
public final class ChatOpener2 {
   private ChatOpener2() {
   }

   /** The one-to-one chat with the contact; false when there is none to open. */
   public static boolean openChat(Activity activity, ZoomBuddy buddy) {
      if (activity == null || buddy == null) {
         return false;
      }
      if (buddy.isIMBlockedByIB()) {
         // the account's information barrier stops the chat: "Communication restricted"
         app.meeting.dialogs.BarrierInfoDialog.showBarrierDialog(activity, activity.getString(com.brivivel.zoom.R.string.zm_mm_information_barries_chat_115072), false);
         return false;
      }
      return openSession(activity, buddy.getJid());
   }

   /** The one-to-one chat with the contact of this jid (the item and the flag are not read). */
   public static boolean open(Activity activity, IMAddrBookItem item, String jid, boolean flag) {
      return activity != null && openSession(activity, jid);
   }

   /** The chat of the group; false when the group is unknown. */
   public static boolean openGroupChat(Activity activity, String groupId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (activity == null || messenger == null || messenger.getGroupById(groupId) == null) {
         return false;
      }
      return openSession(activity, groupId);
   }

   private static boolean openSession(Activity activity, String sessionId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || messenger.getSessionById(sessionId) == null) {
         return false;
      }
      SimpleActivity.show(activity, MMThreadsFragment.class.getName(), MMThreadsFragment.buildArgs(sessionId, null), 0);
      return true;
   }

   // A link tapped in a message opens in the browser.
   public static void openLink(Activity activity, String url) {
      app.im.util.ChatUtils.openUrlInBrowser(activity, url);
   }
}
