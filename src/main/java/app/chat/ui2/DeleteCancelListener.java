/*
 * Closes the delete-file confirmation when Cancel is pressed. Nothing else happens, so no delete
 * is requested.
 */
package app.chat.ui2;

import android.content.DialogInterface;

/** Cancel of the delete-file confirmation: the file stays. */
public final class DeleteCancelListener implements DialogInterface.OnClickListener {
   public final ChatsFragment2 fragment;

   public DeleteCancelListener(ChatsFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
