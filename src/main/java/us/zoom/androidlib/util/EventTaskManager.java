package us.zoom.androidlib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.ShareCallback;
import app.model.task.UiTask;

/**
 * Runs UiTasks against one activity or fragment. While that UI is active a pushed task runs at once
 * on the main thread; otherwise it waits and runs when the UI becomes active again (setActive(true)).
 */
public class EventTaskManager {

   private static final class Entry {
      final String name;
      final UiTask task;

      Entry(String name, UiTask task) {
         this.name = name;
         this.task = task;
      }
   }

   private final ShareCallback owner;
   private final ArrayList<Entry> pending = new ArrayList<>();
   private final Handler handler = new Handler(Looper.getMainLooper());
   private boolean active;

   public EventTaskManager(ShareCallback owner) {
      this.owner = owner;
   }

   public void push(String name, UiTask task) {
      push(name, task, false);
   }

   /**
    * Queues the task under the name. Unless keepSameName is set, a waiting task of the same name
    * is dropped first, so only the latest runs.
    */
   public void push(String name, UiTask task, boolean keepSameName) {
      if (task == null) {
         return;
      }
      if (Looper.myLooper() != Looper.getMainLooper()) {
         handler.post(() -> push(name, task, keepSameName));
         return;
      }
      if (active) {
         task.run(owner);
         return;
      }
      if (name != null && !keepSameName) {
         removeTasks(name);
      }
      pending.add(new Entry(name, task));
   }

   public void removeTasks(String name) {
      Iterator<Entry> it = pending.iterator();
      while (it.hasNext()) {
         if (name.equals(it.next().name)) {
            it.remove();
         }
      }
   }

   /** Called by the owner when it becomes active (resumed) or inactive; activation runs the queue. */
   public void setActive(boolean active) {
      this.active = active;
      while (this.active && !pending.isEmpty()) {
         pending.remove(0).task.run(owner);
      }
   }
}
