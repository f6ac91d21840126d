package app.ui;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Work that needs an activity in front (a dialog, a screen). ForegroundTaskManager runs it at once
 * when a suitable activity is active, else keeps it until one resumes. Subclasses say which
 * activities suit them and whether another process in front will do.
 */
public abstract class ForegroundTask {

   private final String name;

   public ForegroundTask(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   /** A task that no longer needs to run is dropped from the queue. */
   public boolean isExpired() {
      return false;
   }

   /** Whether the task may run on an activity of this class name. */
   public boolean isValidActivity(String activityClassName) {
      return true;
   }

   /** Whether the task may run while another process of the app is in front. */
   public boolean isOtherProcessSupported() {
      return false;
   }

   /** Whether another process of the app is in front now; this app runs in one process. */
   public boolean hasAnotherProcessAtFront() {
      return false;
   }

   /** When false, a newer task of the same name replaces a queued one. */
   public boolean isMultipleInstancesAllowed() {
      return false;
   }

   /** Runs the task; activity is null when it runs for another process. */
   public abstract void run(ZMActivity activity);

   /** A task named after its class. */
   public ForegroundTask() {
      this.name = getClass().getName();
   }
}
