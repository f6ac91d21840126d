package app.chat.input;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.chat.ui.LocalContactItem;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.ActivityStartHelper;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Invites a person of the device's address book to the app: a text message to a number or an
 * e-mail to an address, written in the messaging or mail app. A contact with several addresses
 * first picks one (ItemDetailDialog).
 */
public final class DialogUtils {
   private DialogUtils() {
   }

   public static void invitePhoneNumber(FragmentActivity activity, FragmentManager fm, String number) {
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
      intent.putExtra("sms_body", activity.getString(R.string.chatui_invite_text));
      ActivityStartHelper.startActivitySafe(activity, intent);
   }

   public static void inviteEmail(FragmentActivity activity, FragmentManager fm, String email) {
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
      intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.chatui_invite_subject));
      intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.chatui_invite_text));
      ActivityStartHelper.startActivitySafe(activity, intent);
   }

   /** The numbers and addresses of a contact ("addrBookItem"); a pick sends the invitation there. */
   public static class ItemDetailDialog extends ZMDialogFragment {
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         LocalContactItem item = (LocalContactItem) requireArguments().getSerializable("addrBookItem");
         List<String> addresses = item.getAddresses();
         return new AlertDialog.Builder(requireActivity())
               .setTitle(item.getScreenName())
               .setItems(addresses.toArray(new String[0]), (dialog, which) -> {
                  if (which < item.getPhoneNumberCount()) {
                     invitePhoneNumber(requireActivity(), getParentFragmentManager(), item.getPhoneNumber(which));
                  } else {
                     inviteEmail(requireActivity(), getParentFragmentManager(), addresses.get(which));
                  }
               })
               .create();
      }
   }
}
