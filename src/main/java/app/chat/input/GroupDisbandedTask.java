/*
 * UI task for a group that has been disbanded. When run, it calls c0() on the chat list view if
 * one is present, and then, if the context still has an activity, shows a message dialog with the
 * disbanded group's name from the callback info. The context constructor argument is not stored,
 * and the client passed to run must be a ChatsListContext or the cast fails.
 */
package app.chat.input;

import android.app.Activity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.mm.MMChatsListView;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class GroupDisbandedTask extends UiTask {
   public final IMProtos.GroupCallBackInfo groupInfo;

   public GroupDisbandedTask(ChatsListContext context, String name, IMProtos.GroupCallBackInfo info) {
      super(name);
      this.groupInfo = info;
   }

   @Override
   public final void run(ShareCallback client) {
      ChatsListContext chatsContext = (ChatsListContext)client;
      MMChatsListView chatsListView = chatsContext.chatsListView;
      if (chatsListView != null) {
         chatsListView.c0();
      }

      Activity activity = chatsContext.getActivity();
      if (activity != null) {
         MessageDialogFragment.newInstanceWithMessageFlag(activity.getString(R.string.zm_mm_msg_group_disbanded_by_admin_59554, this.groupInfo.getGroupName()), false)
               .show(chatsContext.getFragmentManager(), MessageDialogFragment.class.getName());
      }

   }
}
