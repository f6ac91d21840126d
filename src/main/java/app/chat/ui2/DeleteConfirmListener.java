package app.chat.ui2;

import android.content.DialogInterface;

/** Delete of the delete-file confirmation: the file is deleted and its page closes. */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   public final ChatsFragment2 fragment;
   public final ChatSessionItem item;

   public DeleteConfirmListener(ChatsFragment2 fragment, ChatSessionItem item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      fragment.deleteSessionFile(item);
   }
}
