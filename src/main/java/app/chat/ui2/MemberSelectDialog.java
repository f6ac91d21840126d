package app.chat.ui2;

import android.widget.Toast;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.brivivel.zoom.R;

import app.ui.quicksearch.AlertDialogBuilder;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The confirm to remove one member of a group chat (from the group info's members grid); it
 * closes when the removal went through.
 */
public class MemberSelectDialog extends ZMDialogFragment {
   public static final String ARG_GROUP_ID = "groupId";
   public static final String ARG_BUDDY_JID = "buddyJid";
   public static final int requestCode = 0;

   public String groupId;
   /** Last removal failure shown (0 = none). */
   public int lastFailure;

   @Override
   public void onCreate(android.os.Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         groupId = getArguments().getString(ARG_GROUP_ID);
      }
   }

   /**
    * Asks to remove the member ("buddyJid") from the group; RemoveBuddyClickListener removes it.
    * Without the chat client, or while it does not know the member, the dialog closes at once.
    */
   @Override
   public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(requireArguments().getString(ARG_BUDDY_JID));
      if (buddy == null) {
         return createEmptyDialog();
      }
      MemberItem member = new MemberItem(buddy, (String) null);
      return new AlertDialogBuilder(requireActivity()).setMessage(getString(R.string.zm_msg_remove_member_from_group, member.screenName))
            .setPositiveButton(R.string.zm_btn_remove, new RemoveBuddyClickListener(this, IMAddrBookItem.h(buddy), messenger, member))
            .setNegativeButton(R.string.zm_btn_cancel, null).create();
   }

   public void onRemoveSucceeded() {
      if (isAdded()) {
         finishFragment(true);
      }
   }

   public void onRemoveFailed(int code) {
      lastFailure = code;
      if (getActivity() != null) {
         Toast.makeText(getActivity(), R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT).show();
      }
   }
}
