package app.camera2;

import com.belrozo.videobox.confapp.ConfMgr;

/** Meeting actions on one user, asked by number: the engine's user commands. */
public final class MeetingActions {
   private MeetingActions() {
   }

   /** Asks the engine for user command action on the user userId. */
   public static void perform(long userId, int action) {
      ConfMgr.getInstance().handleUserCmd(action, userId);
   }
}
