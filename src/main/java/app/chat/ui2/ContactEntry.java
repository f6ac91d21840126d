package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The description screen of a group chat (the group info's Description): shows the group's
 * description in an edit box; Save changes it, and a change the engine confirms closes it.
 */
public class ContactEntry extends ZMDialogFragment {
   public static final String ARG_GROUP_ID = "groupId";
   public static final int flag = 0;

   public String groupId;
   public EditText inputView;
   public DialogFragment progressDialog;
   /** The kind of description last shown (0 = the group's own). */
   public int shownDescType = -1;

   /** The engine's answer to a save: a confirmed change closes the screen (ConditionalDismissTask). */
   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onGroupAction(int result, GroupAction action, String grpId) {
         if (action != null && action.getActionType() == GroupAction.ACTION_MODIFY_PROPERTY && action.getGroupId().equals(groupId)) {
            getNonNullEventTaskManagerOrThrowException().push("onGroupAction", new ConditionalDismissTask(ContactEntry.this, "onGroupAction", result));
         }
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (getArguments() != null) {
         groupId = getArguments().getString(ARG_GROUP_ID);
      }
      View v = inflater.inflate(R.layout.zm_mm_session_description, container, false);
      inputView = v.findViewById(R.id.edtDescription);
      v.findViewById(R.id.btnSave).setOnClickListener(view -> save());
      ZoomMessengerUI.getInstance().addListener(messengerListener);
      showGroupDesc(0);
      return v;
   }

   @Override
   public void onDestroyView() {
      ZoomMessengerUI.getInstance().removeListener(messengerListener);
      super.onDestroyView();
   }

   /** Saves the typed description as the group's, its other properties kept. */
   public void save() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomGroup group = messenger == null || groupId == null ? null : messenger.getGroupById(groupId);
      if (group == null) {
         return;
      }
      IMProtos.zGroupProperty p = group.getGroupProperty();
      if (!messenger.modifyGroupProperty(groupId, group.getGroupName(), inputView.getText().toString().trim(), p.getIsPublic(), p.getIsRestrictSameOrg(),
            p.getIsExternalUsersCanAddExternalUsers(), p.getIsNewMemberCanSeeMessageHistory(), p.getAnnounceType(), p.getAnnouncersList())) {
         // refused (offline): told as the group info's other changes are
         new app.ui.quicksearch.AlertDialogBuilder(requireActivity()).setMessage(R.string.zm_mm_msg_group_action_failed)
               .setPositiveButton(R.string.zm_btn_ok, null).create().show();
      }
   }

   /** Fills the edit box with the group's description as the engine has it now. */
   public void showGroupDesc(int descType) {
      shownDescType = descType;
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomGroup group = messenger == null || groupId == null ? null : messenger.getGroupById(groupId);
      if (inputView != null && group != null) {
         inputView.setText(group.getGroupDesc());
      }
   }
}
