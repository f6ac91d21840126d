package app.meeting.dialogs;

import android.content.Context;

import com.belrozo.videobox.ptapp.PTApp;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Runs actions that start, join or call. The start, join and invite actions handle a meeting in progress
 * themselves (invite into it, go back to it, or ask to switch), so confirmAndStart runs them at once;
 * a new instant meeting or call, which none of them asks about, first asks to leave it (leaveAndStart).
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
      if (action != null) {
         action.execute();
      }
   }

   public static void leaveAndStart(Context context, BaseAction action) {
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
