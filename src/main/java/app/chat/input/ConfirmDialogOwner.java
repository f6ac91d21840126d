/*
 * onCreateView builds a PListView with a ParticipantAdapter and an invite-by-phone footer, and
 * refresh fills the list from the engine's user list. Each refresh also rebuilds names from the
 * adapter's items once they are sorted. A lifecycle callback, registered in onCreate and removed
 * in onDestroy, pushes a PListUpdateTask whenever a ChangeScreenNameDialog in the parent manager
 * is destroyed. showLeaveConfirm stores the alert it builds in dialog and attaches a dismiss
 * listener to it.
 */
package app.chat.input;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;
import java.util.ArrayList;
import java.util.List;
import app.model.ShareCallback;
import app.ui.quicksearch.AlertDialogBuilder;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The meeting's participant list (PListView with its ParticipantAdapter): for the host the waiting
 * room's people, each with Admit, then the meeting's users; names are the users in the list's
 * order (PListUpdateTask refreshes it). It asks before leaving the meeting
 * (ConfirmLeaveClickListener).
 */
public class ConfirmDialogOwner extends ZMDialogFragment implements ShareCallback {
   public Dialog dialog;
   public long lastClickTime;
   /**
    * Screen names in the adapter's item order as of the last refresh. The list is cleared first,
    * so it stays empty when the adapter does not exist yet.
    */
   public final List<String> names = new ArrayList<>();
   private app.chat.ui.ParticipantAdapter adapter;
   private androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // a participant renamed from the list's menu shows under the new name once the rename closes
      getParentFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks = new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
         @Override
         public void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment fragment) {
            // isAdded skips the update once this list is no longer attached, so a rename that
            // closes later pushes no task.
            if (fragment instanceof ChangeScreenNameDialog && isAdded()) {
               getNonNullEventTaskManagerOrThrowException().push("onUserNameChanged", new PListUpdateTask(ConfirmDialogOwner.this, "onUserNameChanged"));
            }
         }
      }, false);
   }

   @Override
   public void onDestroy() {
      // Unregisters the callback from onCreate, so destroyed rename dialogs no longer reach this
      // fragment after it is gone.
      getParentFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
      super.onDestroy();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      com.belrozo.videobox.view.PListView listView = new com.belrozo.videobox.view.PListView(inflater.getContext());
      // Also kept in this fragment's field, because refresh fills the list through that reference.
      adapter = listView.c = new app.chat.ui.ParticipantAdapter(inflater.getContext(), listView);
      // Below the participants: invite one more by phone (CallOutListener).
      android.widget.Button invite = new android.widget.Button(inflater.getContext());
      invite.setId(R.id.btnInviteByPhone);
      invite.setText(R.string.zm_btn_invite_by_phone_ci2);
      invite.setOnClickListener(v -> com.belrozo.videobox.SimpleActivity.show(this, CallOutListener.class.getName(), null, 0));
      // The footer is added before setAdapter, which older Android versions require for ListView
      // footers.
      listView.addFooterView(invite);
      listView.setAdapter(adapter);
      // A tap opens the actions on that participant (ParticipantMenuDialog: chat, rename, make host, ...).
      listView.setOnItemClickListener((parent, view, position, id) -> {
         // Only participant rows open the menu, and the row's nodeId tells it which user to act
         // on.
         if (adapter.getItem(position) instanceof app.chat.ui.ParticipantItem2) {
            ParticipantMenuDialog.showForUser(getParentFragmentManager(), ((app.chat.ui.ParticipantItem2) adapter.getItem(position)).nodeId);
         }
      });
      // Filled at once, so the list shows the current users when it first appears.
      refresh();
      return listView;
   }

   public void refresh() {
      names.clear();
      List<app.chat.ui.ParticipantItem2> users = new ArrayList<>();
      List<app.chat.ui.WaitingListItem> waiting = new ArrayList<>();
      CmmUserList userList = ConfMgr.getInstance().getUserList();
      // A null user list leaves both lists empty; the loop condition checks it on every pass.
      for (int i = 0; userList != null && i < userList.getUserCount(); i++) {
         CmmUser user = userList.getUserAt(i);
         // Users not in silent mode are listed as participants. Silent-mode users appear as
         // waiting entries only when the local user is host or co-host; otherwise they are left
         // out.
         if (user != null && !user.inSilentMode()) {
            users.add(new app.chat.ui.ParticipantItem2(user));
         } else if (user != null && app.conf.intent.MeetingUtils.isHostOrCoHost()) {
            waiting.add(new app.chat.ui.WaitingListItem(user));
         }
      }
      // Reached before onCreateView builds the adapter, so only the names list is cleared.
      if (adapter == null) {
         return;
      }
      adapter.clearAll();
      adapter.addAuthorizedUsers(users);
      adapter.addLeftUsers(waiting);
      // Sorting happens before names is read, so names follows the displayed row order.
      adapter.refreshSorted();
      for (app.chat.ui.ParticipantItem2 item : adapter.items) {
         names.add(item.screenName);
      }
      adapter.notifyDataSetChanged();
   }

   public void showLeaveConfirm() {
      // Without an activity there is no context to build the alert with, so nothing is shown.
      if (getActivity() == null) {
         return;
      }
      dialog = new AlertDialogBuilder(getActivity())
            .setTitle(R.string.zm_btn_leave_meeting)
            .setPositiveButton(R.string.zm_btn_leave_meeting, new ConfirmLeaveClickListener(this))
            .setNegativeButton(R.string.zm_btn_cancel, new NoOpClickListener2(this))
            .create();
      // Set after create and before show, so every way the alert closes reaches this listener.
      dialog.setOnDismissListener(new ClearDialogOnDismissListener(this));
      dialog.show();
   }
}
