package app.camera2;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.chat.ui2.ChatPresenter2;

/**
 * Opens, from a fragment, the chat of a contact of the address book or its card (the contact's
 * numbers, one of which is handed back to the fragment with the request code).
 */
public final class ChatOpener {
   private ChatOpener() {
   }

   /** The one-to-one chat with the contact; false when the contact is no chat buddy. */
   public static boolean openChat(Fragment fragment, IMAddrBookItem item) {
      FragmentActivity activity = fragment == null ? null : fragment.getActivity();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (activity == null || item == null || messenger == null) {
         return false;
      }
      ZoomBuddy buddy = messenger.getBuddyWithJID(item.getJid());
      return ChatOpener2.openChat(activity, buddy);
   }

   /** The one-to-one chat with the contact, from an activity (the flags and the mode are not read). */
   public static boolean openChat(Activity activity, IMAddrBookItem item, boolean flag, boolean flag2, int mode) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (activity == null || item == null || messenger == null) {
         return false;
      }
      return ChatOpener2.openChat(activity, messenger.getBuddyWithJID(item.getJid()));
   }

   /** The contact's card; a number picked on it comes back to the fragment with requestCode. */
   public static void openContactInfo(Fragment fragment, IMAddrBookItem item, boolean fromChat, int requestCode) {
      if (fragment == null || item == null || !fragment.isAdded()) {
         return;
      }
      ChatPresenter2.show(fragment.getChildFragmentManager(), item, requestCode);
   }
}
