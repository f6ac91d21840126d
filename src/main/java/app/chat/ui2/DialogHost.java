package app.chat.ui2;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * The more-options screen of a group chat: leave the group, or delete the chat from the list;
 * it follows the engine's answer to a group change. As a dialog it asks before leaving the group.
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

   /** The engine's answer to a change of this group comes back as a GroupActionCallback. */
   public final ZoomMessengerUI.IZoomMessengerUIListener groupListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onGroupAction(int result, GroupAction action, String reason) {
         EventTaskManager tasks = getEventTaskManager();
         if (action != null && groupId != null && groupId.equals(action.getGroupId()) && tasks != null) {
            tasks.push("MMSessionMoreOptionsFragment", new GroupActionCallback(DialogHost.this, "GroupAction", result, action), true);
         }
      }
   };

   @Override
   public void onCreate(android.os.Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         groupId = getArguments().getString(ARG_GROUP_ID);
      }
      ZoomMessengerUI.getInstance().addListener(groupListener);
   }

   @Override
   public void onDestroy() {
      ZoomMessengerUI.getInstance().removeListener(groupListener);
      super.onDestroy();
   }

   /** Shown as a dialog (the group info screen's Leave group): asks first; Leave leaves the group (DialogClickListener), Cancel does nothing. */
   @Override
   public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
      return new app.ui.quicksearch.AlertDialogBuilder(requireActivity()).setMessage(R.string.zm_mm_msg_quit_group_confirm)
            .setPositiveButton(R.string.zm_mm_btn_quit_group, new DialogClickListener(this))
            .setNegativeButton(R.string.zm_btn_cancel, new EmptyDialogClickListener(this)).create();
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
         getNonNullEventTaskManagerOrThrowException().push("finishFragment", new FinishFragmentAction2(this, "finishFragment"));
      }
   }

   public void showActionFailed(int code) {
      lastFailure = code;
      if (getActivity() != null) {
         Toast.makeText(getActivity(), R.string.zm_mm_msg_network_unavailable, Toast.LENGTH_SHORT).show();
      }
   }
}
