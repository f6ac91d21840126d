package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;

/** The engine's answer to ending the group: the waiting dialog goes; when it ended (0) the members screen closes. */
public final class DestroyGroupTask extends UiTask {
   public final int resultCode;

   public DestroyGroupTask(GroupMemberSearchFragment fragment, String name, int resultCode) {
      super(name);
      this.resultCode = resultCode;
   }

   @Override
   public final void run(ShareCallback shareCallback) {
      GroupMemberSearchFragment fragment = (GroupMemberSearchFragment) shareCallback;
      fragment.dismissWaitingDialog();
      if (resultCode == 0) {
         new FinishFragmentAction(fragment, "DestroyGroup").run(fragment);
      }
   }
}
