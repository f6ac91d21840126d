package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The description screen of a group chat: shows the group's description in an edit box; a
 * change the engine confirms closes it.
 */
public class ContactEntry extends ZMDialogFragment {
   public static final String ARG_GROUP_ID = "groupId";
   public static final int flag = 0;

   public String groupId;
   public EditText inputView;
   public DialogFragment progressDialog;
   /** The kind of description last shown (0 = the group's own). */
   public int shownDescType = -1;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (getArguments() != null) {
         groupId = getArguments().getString(ARG_GROUP_ID);
      }
      inputView = new EditText(inflater.getContext());
      showGroupDesc(0);
      return inputView;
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
