package app.chat.input;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

/**
 * Opens the picker of contacts and chats a message is shared into (SelectRecentSessionFragment);
 * the picked come back to the fragment's onActivityResult under requestCode
 * ("selectedContacts", "selectedGroups").
 */
public final class MessageRouter {
   /** How many contacts and chats one share may reach. */
   public static final int MAX_TARGETS = 20;

   private MessageRouter() {
   }

   public static void navigate(Fragment from, Bundle args, boolean containE2E, int requestCode) {
      Bundle picker = new Bundle(args);
      picker.putBoolean("containE2E", containE2E);
      picker.putBoolean("addChannel", true);
      picker.putBoolean("onlysameorg", false);
      picker.putInt("max", MAX_TARGETS);
      picker.putInt("min", 1);
      SimpleActivity.show(from, SelectRecentSessionFragment.class.getName(), picker, requestCode);
   }
}
