package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * New contact group (a personal group of contacts): a name; Create adds the group to the user's
 * contact groups and closes with RESULT_OK and its id ("groupId").
 */
public class AddContactGroupFragment extends ZMDialogFragment implements View.OnClickListener {
   /** The type of the groups that the user makes. */
   public static final int TYPE_CUSTOM = 500;

   public EditText nameEdit;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_add_contact_group, container, false);
      nameEdit = v.findViewById(R.id.edtContactGroupName);
      v.findViewById(R.id.btnCreateContactGroup).setOnClickListener(this);
      return v;
   }

   @Override
   public void onClick(View view) {
      String name = nameEdit.getText().toString().trim();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (name.isEmpty() || messenger == null) {
         return;
      }
      String id = "custom-" + System.currentTimeMillis();
      messenger.addBuddyGroup(new ZoomBuddyGroup(id, name, TYPE_CUSTOM));
      android.content.Intent data = new android.content.Intent();
      data.putExtra("groupId", id);
      finishFragment(android.app.Activity.RESULT_OK, data);
   }
}
