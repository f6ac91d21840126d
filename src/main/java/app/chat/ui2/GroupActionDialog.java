package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A small sheet on a group chat: its name and member count, kept up to date while the engine
 * reports changes to the group; it closes when the change asked from it went through.
 */
public class GroupActionDialog extends ZMDialogFragment {
   public static final String ARG_GROUP_ID = "groupId";
   public static final int dialogState = 0;

   public String groupId;
   public TextView nameView;
   public TextView countView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (getArguments() != null) {
         groupId = getArguments().getString(ARG_GROUP_ID);
      }
      android.widget.LinearLayout root = new android.widget.LinearLayout(inflater.getContext());
      root.setOrientation(android.widget.LinearLayout.VERTICAL);
      nameView = new TextView(inflater.getContext());
      countView = new TextView(inflater.getContext());
      root.addView(nameView);
      root.addView(countView);
      refreshViews();
      return root;
   }

   /** Shows the group as the engine has it now. */
   public void refreshViews() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomGroup group = messenger == null || groupId == null ? null : messenger.getGroupById(groupId);
      if (group == null || nameView == null) {
         return;
      }
      nameView.setText(group.getGroupDisplayName(getContext()));
      countView.setText(String.valueOf(group.getBuddyCount()));
   }
}
