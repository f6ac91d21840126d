/*
 * Reports a permission that was refused for good. show() adds at most one PermissionDeniedDialog
 * under TAG. The dialog takes the permission from its arguments, shows its short name, and OK
 * opens this app's details page in system settings.
 */
package app.meeting.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

/**
 * Tells the user a permission was refused for good and offers the app's settings page, where it
 * can still be granted.
 */
public final class PermissionDialogHelper {
   public static final String TAG = "PermissionDialogHelper";
   private static final String ARG_PERMISSION = "permission";

   private PermissionDialogHelper() {}

   public static void show(FragmentManager fm, String permission) {
      // Nothing is shown without a manager, after its state is saved (a commit then would throw),
      // or while one is already up under TAG.
      if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(TAG) != null) {
         return;
      }
      PermissionDeniedDialog dialog = new PermissionDeniedDialog();
      Bundle args = new Bundle();
      args.putString(ARG_PERMISSION, permission);
      dialog.setArguments(args);
      dialog.show(fm, TAG);
   }

   /** The dialog itself. */
   public static class PermissionDeniedDialog extends DialogFragment {
      @NonNull
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         String permission = getArguments() == null ? "" : getArguments().getString(ARG_PERMISSION, "");
         // For example, "android.permission.CAMERA" gives "CAMERA". A name with no dot gives index
         // -1+1=0, so the whole string is kept, and an empty string stays empty.
         String name = permission.substring(permission.lastIndexOf('.') + 1);
         return new AlertDialog.Builder(requireContext())
               .setTitle(R.string.zm_permission_denied_title_sip)
               .setMessage(getString(R.string.zm_permission_denied_msg_sip, name))
               .setPositiveButton(R.string.zm_btn_ok_sip, (d, which) -> {
                  // A "package" URI with this app's own package name opens its details page.
                  Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().getPackageName(), null));
                  startActivity(intent);
               })
               .setNegativeButton(android.R.string.cancel, null)
               .create();
      }
   }
}
