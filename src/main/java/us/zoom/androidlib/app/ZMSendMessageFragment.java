/*
 * Builds an ACTION_SENDTO intent and starts it. For type 2 it uses an "smsto:" URI of the phone
 * numbers and puts the text in "sms_body"; any other type uses "mailto:" with the addresses,
 * subject and text as extras. It returns false when there is no activity or no app takes the
 * intent.
 */
package us.zoom.androidlib.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Sends a message through the device: type 2 a text message to the phone numbers, any other type
 * an e-mail to the addresses (subject and text given).
 */
public class ZMSendMessageFragment {
   public static final int TYPE_SMS = 2;

   public static boolean show(FragmentActivity activity, FragmentManager fm, String[] emails, String[] phoneNumbers,
         String subject, String content, String htmlContent, String attachmentPath, String attachmentMimeType, int type) {
      if (activity == null) {
         return false;
      }
      Intent intent;
      if (type == TYPE_SMS) {
         // The numbers are joined with ";" as separators, so two numbers a and b give "smsto:a;b".
         // A null array gives "smsto:" with no recipient.
         intent = new Intent(Intent.ACTION_SENDTO,
               Uri.parse("smsto:" + (phoneNumbers == null ? "" : TextUtils.join(";", phoneNumbers))));
         if (content != null) {
            intent.putExtra("sms_body", content);
         }
      } else {
         intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
         if (emails != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, emails);
         }
         if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
         }
         if (content != null) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
         }
      }
      try {
         activity.startActivity(intent);
         return true;
      } catch (ActivityNotFoundException e) {
         return false;
      }
   }
}
