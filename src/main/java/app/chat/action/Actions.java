package app.chat.action;

import app.meeting.dialogs.ConfStarter;

/**
 * Chat actions that need the meeting slot.
 */
public final class Actions {

   private Actions() {
   }

   /** Invites contacts into the meeting in progress (run at once by ConfStarter.confirmAndStart). */
   public abstract static class BaseAction extends ConfStarter.BaseAction {
      public abstract void inviteBuddies();

      @Override
      public void execute() {
         inviteBuddies();
      }
   }
}
