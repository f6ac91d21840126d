package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The group name screen of a group chat: the name in an edit box; the engine's answer to a change
 * of the group is recorded, or a failure is told.
 */
public class MMSetGroupInformationFragment extends ZMDialogFragment {
   public static final String ARG_GROUP_ID = "groupId";

   public String groupId;
   public EditText nameView;
   public DialogFragment waitingDialog;
   /** Last failure code shown (0 = none), and whether a change went through. */
   public int lastFailure;
   public boolean saved;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (getArguments() != null) {
         groupId = getArguments().getString(ARG_GROUP_ID);
      }
      nameView = new EditText(inflater.getContext());
      ZoomGroup group = group();
      if (group != null) {
         nameView.setText(group.getGroupName());
      }
      return nameView;
   }

   public void onGroupActionSuccess() {
      saved = true;
   }

   public void onGroupActionFailed(int code) {
      lastFailure = code;
      if (getActivity() != null) {
         Toast.makeText(getActivity(), code == 10 ? R.string.zm_msg_disconnected_try_again
               : R.string.zm_mm_description_save_failure_msg_108993, Toast.LENGTH_SHORT).show();
      }
   }

   private ZoomGroup group() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger == null || groupId == null ? null : messenger.getGroupById(groupId);
   }
}
