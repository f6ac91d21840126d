package app.camera2;

/** An activity that hosts a group's screens and closes them when the group ends or is left. */
public interface ActionHost {
   /** The group was destroyed. */
   void onGroupDestroyed();

   /** The group action of the hosted screen (leaving the group) is done. */
   void performAction();
}
