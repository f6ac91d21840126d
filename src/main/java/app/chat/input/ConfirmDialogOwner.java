package app.chat.input;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
 * The meeting's participant list: shows the names of the meeting's users (PListUpdateTask
 * refreshes it) and asks before leaving the meeting (ConfirmLeaveClickListener).
 */
public class ConfirmDialogOwner extends ZMDialogFragment implements ShareCallback {
   public Dialog dialog;
   public long lastClickTime;
   public final List<String> names = new ArrayList<>();
   public final List<Long> userIds = new ArrayList<>();
   private ArrayAdapter<String> adapter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // a participant renamed from the list's menu shows under the new name once the rename closes
      getParentFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
         @Override
         public void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment fragment) {
            if (fragment instanceof ChangeScreenNameDialog && isAdded()) {
               getNonNullEventTaskManagerOrThrowException().push("onUserNameChanged", new PListUpdateTask(ConfirmDialogOwner.this, "onUserNameChanged"));
            }
         }
      }, false);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      ListView listView = new com.belrozo.videobox.view.PListView(inflater.getContext());
      adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names);
      // Below the participants: invite one more by phone (CallOutListener).
      android.widget.Button invite = new android.widget.Button(inflater.getContext());
      invite.setId(R.id.btnInviteByPhone);
      invite.setText(R.string.zm_btn_invite_by_phone_ci2);
      invite.setOnClickListener(v -> com.belrozo.videobox.SimpleActivity.show(this, CallOutListener.class.getName(), null, 0));
      listView.addFooterView(invite);
      listView.setAdapter(adapter);
      // A tap opens the actions on that participant (ParticipantMenuDialog: chat, rename, make host, ...).
      listView.setOnItemClickListener((parent, view, position, id) -> {
         if (position < userIds.size()) {
            ParticipantMenuDialog.showForUser(getParentFragmentManager(), userIds.get(position));
         }
      });
      refresh();
      return listView;
   }

   public void refresh() {
      names.clear();
      userIds.clear();
      CmmUserList userList = ConfMgr.getInstance().getUserList();
      if (userList != null) {
         for (int i = 0; i < userList.getUserCount(); i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null) {
               names.add(user.getScreenName());
               userIds.add(user.getNodeId());
            }
         }
      }
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   public void showLeaveConfirm() {
      if (getActivity() == null) {
         return;
      }
      dialog = new AlertDialogBuilder(getActivity())
            .setTitle(R.string.zm_btn_leave_meeting)
            .setPositiveButton(R.string.zm_btn_leave_meeting, new ConfirmLeaveClickListener(this))
            .setNegativeButton(R.string.zm_btn_cancel, new NoOpClickListener2(this))
            .create();
      dialog.setOnDismissListener(new ClearDialogOnDismissListener(this));
      dialog.show();
   }
}
