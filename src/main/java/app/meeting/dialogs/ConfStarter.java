package app.meeting.dialogs;

import android.content.Context;

import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Starts something that needs the meeting slot (start, join, call): with no meeting in progress
 * the action runs at once; otherwise the user is first asked to leave the meeting in progress,
 * and the action runs once it is left.
 */
public final class ConfStarter {

   private ConfStarter() {
   }

   /** What to do once the slot is free. */
   public abstract static class BaseAction {
      public void execute() {
      }

      /** Told when what the action depends on changed. */
      public void onChanged() {
      }
   }

   public static void confirmAndStart(Context context, BaseAction action) {
      if (action == null) {
         return;
      }
      if (!PTApp.getInstance().hasActiveCall()) {
         action.execute();
         return;
      }
      ConfirmDialog.showConfirmWithButtons(context, context.getString(R.string.zm_title_leave_current_meeting),
            context.getString(R.string.zm_msg_leave_current_meeting), context.getString(R.string.zm_btn_leave_meeting),
            context.getString(R.string.zm_btn_cancel), () -> {
               PTApp.getInstance().forceSyncLeaveCurrentCall();
               // the left meeting's screen closes
               for (int i = ZMActivity.getInProcessActivityCountInStack() - 1; i >= 0; i--) {
                  ZMActivity screen = ZMActivity.getInProcessActivityInStackAt(i);
                  if (screen instanceof com.belrozo.videobox.ConfActivity) {
                     screen.finish();
                  }
               }
               action.execute();
            });
   }
}
