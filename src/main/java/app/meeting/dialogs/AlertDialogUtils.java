package app.meeting.dialogs;

import androidx.fragment.app.FragmentManager;

import app.chat.input.MessageDialogFragment;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Short notices of the meeting screen.
 */
public final class AlertDialogUtils {

   private AlertDialogUtils() {
   }

   /** Shows a message with an OK button. */
   public static void showMessage(ZMActivity activity, FragmentManager fm, int messageId) {
      if (activity == null || fm == null) {
         return;
      }
      MessageDialogFragment.newInstanceWithMessageId(messageId).show(fm, MessageDialogFragment.class.getName());
   }
}
