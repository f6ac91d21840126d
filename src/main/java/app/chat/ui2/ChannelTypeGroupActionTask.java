/*
 * Applies the result of a channel-type change to a ChannelTypeFragment. It closes the fragment's
 * waiting dialog, then either shows an error for a nonzero code or flips the fragment's public
 * flag and swaps which of its two icons is visible.
 */
package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import app.model.ShareCallback;
import app.model.task.UiTask;

/**
 * The engine's answer to a change of a channel's type: the waiting dialog goes; on success the
 * screen shows the new type, else why it failed.
 */
public final class ChannelTypeGroupActionTask extends UiTask {
   public final int resultCode;
   public final GroupAction groupAction;

   public ChannelTypeGroupActionTask(ChannelTypeFragment fragment, String name, int resultCode, GroupAction groupAction) {
      super(name);
      this.resultCode = resultCode;
      this.groupAction = groupAction;
   }

   @Override
   public final void run(ShareCallback shareCallback) {
      // The callback is cast directly, so this task must run only against a ChannelTypeFragment.
      ChannelTypeFragment fragment = (ChannelTypeFragment) shareCallback;
      if (fragment.waitingDialog != null) {
         fragment.waitingDialog.dismissAllowingStateLoss();
         // Clearing the field keeps a later result from dismissing the same dialog again.
         fragment.waitingDialog = null;
      }
      if (resultCode != 0) {
         fragment.showErrorToast(resultCode);
         return;
      }
      // The flag is toggled rather than read from groupAction, so each success must arrive once;
      // e.g. false becomes true, which shows the public icon and hides the private one.
      fragment.publicChannel = !fragment.publicChannel;
      if (fragment.privateGroupIcon != null && fragment.publicGroupIcon != null) {
         fragment.privateGroupIcon.setVisibility(fragment.publicChannel ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
         fragment.publicGroupIcon.setVisibility(fragment.publicChannel ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
      }
   }
}
