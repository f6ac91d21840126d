package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The members list of a group chat; it reads the group again when the engine reports that
 * members were added or removed, and says why a change failed.
 */
public class SessionMembersFragment extends ZMDialogFragment {
   public static final String ARG_GROUP_ID = "groupId";
   public static final int defaultRequestCode = 0;

   public String groupId;
   public DialogFragment waitDialog;
   public ItemListAdapter adapter;
   /** Last error code shown (0 = none). */
   public int lastError;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (getArguments() != null) {
         groupId = getArguments().getString(ARG_GROUP_ID);
      }
      RecyclerView list = new RecyclerView(inflater.getContext());
      list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
      adapter = new ItemListAdapter(inflater.getContext());
      list.setAdapter(adapter);
      onGroupChanged(groupId);
      return list;
   }

   public void dismissWaitDialog() {
      if (waitDialog != null) {
         waitDialog.dismissAllowingStateLoss();
         waitDialog = null;
      }
   }

   /** Reads the group's members again. */
   public void onGroupChanged(String changedGroupId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomGroup group = messenger == null || changedGroupId == null ? null : messenger.getGroupById(changedGroupId);
      if (group == null || adapter == null) {
         return;
      }
      ZoomBuddy myself = messenger.getMyself();
      String myJid = myself == null ? null : myself.getJid();
      List<MemberItem> members = new ArrayList<>();
      for (int i = 0; i < group.getBuddyCount(); i++) {
         ZoomBuddy buddy = group.getBuddyAt(i);
         if (buddy != null) {
            members.add(new MemberItem(buddy, myJid));
         }
      }
      adapter.setData(members);
   }

   public void handleGroupActionError(int code, GroupAction action) {
      handleErrorCode(code);
   }

   public void handleErrorCode(int code) {
      lastError = code;
      if (getActivity() == null) {
         return;
      }
      String text = code == 10 ? getString(R.string.zm_msg_disconnected_try_again)
            : getString(R.string.zm_mm_msg_add_buddies_to_group_failed_59554);
      Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
   }
}
