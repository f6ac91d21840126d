package app.task;

import app.meeting.dialogs.ConfStarter;

/**
 * Runs actions that need the meeting slot; an action is run through ConfStarter.leaveAndStart
 * (at once with no meeting in progress, else after leaving it).
 */
public final class ActionRunner {

   private ActionRunner() {
   }

   /** An action to run once the meeting slot is free. */
   public abstract static class BaseAction extends ConfStarter.BaseAction {
   }
}
