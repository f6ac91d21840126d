package app.model.task;

import app.model.ShareCallback;

/**
 * A piece of UI work that the EventTaskManager of an activity or fragment runs once that UI is
 * active. The name lets a later task of the same name replace one still waiting.
 */
public abstract class UiTask {

   private final String name;

   public UiTask() {
      this(null);
   }

   public UiTask(String name) {
      this.name = name;
   }

   /** Runs the task against the UI element (activity or fragment) that is now active. */
   public abstract void run(ShareCallback ui);
}
