package app.camera2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/** Sends a text message to phone numbers through the device's messaging app. */
public final class PushMessageHelper {

   private PushMessageHelper() {
   }

   /** Opens a new text message to the numbers; false when there is none or no app takes it. */
   public static boolean pushToContacts(ZMActivity activity, List<String> numbers) {
      if (activity == null || numbers == null || numbers.isEmpty()) {
         return false;
      }
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
      try {
         activity.startActivity(intent);
         return true;
      } catch (ActivityNotFoundException e) {
         return false;
      }
   }
}
