package app.chat.ui2;

import app.model.ShareCallback;
import app.model.task.UiTask;

/** The group was ended by its owner: its members screen has nothing left to show and closes. */
public final class NotifyGroupDestroyTask extends UiTask {
   public NotifyGroupDestroyTask(GroupMemberSearchFragment fragment, String name) {
      super(name);
   }

   @Override
   public final void run(ShareCallback shareCallback) {
      GroupMemberSearchFragment fragment = (GroupMemberSearchFragment) shareCallback;
      fragment.dismissWaitingDialog();
      new FinishFragmentAction(fragment, "NotifyGroupDestroy").run(fragment);
   }
}
