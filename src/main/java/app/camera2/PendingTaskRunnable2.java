/*
 * Runnable that calls performAction on the ActionHost it was built with.
 */
package app.camera2;

public final class PendingTaskRunnable2 implements Runnable {
   public final ActionHost owner;

   public PendingTaskRunnable2(ActionHost owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.performAction();
   }
}
