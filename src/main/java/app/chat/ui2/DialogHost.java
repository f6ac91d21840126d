package app.chat.ui2;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The more-options screen of a group chat: leave the group, or delete the chat from the list;
 * it follows the engine's answer to a group change.
 */
public class DialogHost extends ZMDialogFragment {
   public static final String ARG_GROUP_ID = "groupId";
   public static final int ACTION_QUIT_GROUP = 101;
   public static final int ACTION_DELETE_CHAT = 102;
   public static final int flag = 0;

   public String groupId;
   public DialogFragment waitingDialog;
   /** Last action run, and last failure code shown (0 = none). */
   public int lastAction;
   public int lastFailure;

   @Override
   public void onCreate(android.os.Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         groupId = getArguments().getString(ARG_GROUP_ID);
      }
   }

   /** The confirmation's OK of "delete this chat". */
   public static void handleAction(DialogHost host) {
      host.handleAction(ACTION_DELETE_CHAT);
   }

   public void handleAction(int action) {
      lastAction = action;
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || groupId == null) {
         return;
      }
      boolean done;
      if (action == ACTION_QUIT_GROUP) {
         done = messenger.quitGroup(groupId);
      } else {
         done = messenger.deleteSession(groupId);
         if (done) {
            finishFragment(true);
         }
      }
      if (!done) {
         showActionFailed(1);
      }
   }

   public void dismissWaitingDialog() {
      if (waitingDialog != null) {
         waitingDialog.dismissAllowingStateLoss();
         waitingDialog = null;
      }
   }

   /** The group changed as asked: the screen has done its job. */
   public void onGroupUpdated() {
      if (isAdded()) {
         finishFragment(true);
      }
   }

   public void showActionFailed(int code) {
      lastFailure = code;
      if (getActivity() != null) {
         Toast.makeText(getActivity(), R.string.zm_mm_msg_network_unavailable, Toast.LENGTH_SHORT).show();
      }
   }
}
