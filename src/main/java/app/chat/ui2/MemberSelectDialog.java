package app.chat.ui2;

import android.widget.Toast;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The screen of one member of a group chat, from which the member is removed from the group;
 * it closes when the removal went through.
 */
public class MemberSelectDialog extends ZMDialogFragment {
   public static final String ARG_GROUP_ID = "groupId";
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
