/*
 * Shows a dialog saying a message delete failed, once the task runs with the MessageActionHandler
 * it was queued for.
 */
package app.chat.ui2;

import app.chat.input.MessageDialogFragment;

import com.brivivel.zoom.R;

import app.model.ShareCallback;
import app.model.task.UiTask;

public final class RevokeFailureTask extends UiTask
{
   public RevokeFailureTask(MessageActionHandler handler, String taskName)
   {
     super(taskName);
   }
   
   @Override
   public final void run(ShareCallback callback)
   {
     // The callback must be a MessageActionHandler, or the cast throws ClassCastException; its
     // fragment manager hosts the dialog under the tag "RevokeMessage".
     MessageActionHandler handler = (MessageActionHandler)callback;
     MessageDialogFragment.newInstanceWithMessageId(R.string.zm_mm_lbl_delete_failed_64189).show(handler.getFragmentManager(), "RevokeMessage");
   }
}
