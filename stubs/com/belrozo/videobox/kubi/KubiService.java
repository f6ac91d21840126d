// Stand-in for the robot camera stand's service (in the stand's companion app): keeps the tasks
// asked of the stand in memory and runs them one at a time; no device is moved.
package com.belrozo.videobox.kubi;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayDeque;
import java.util.Queue;

public class KubiService extends Service {
   public class KubiBinder extends Binder {
      private final Queue<Runnable> tasks = new ArrayDeque<>();
      private int done;

      public synchronized void post(Runnable task) {
         tasks.add(task);
      }

      /** Runs the oldest waiting task, if any. */
      public void runTask() {
         Runnable task;
         synchronized (this) {
            task = tasks.poll();
         }
         if (task != null) {
            task.run();
            synchronized (this) {
               done++;
            }
         }
      }

      public synchronized int getPendingCount() {
         return tasks.size();
      }

      public synchronized int getDoneCount() {
         return done;
      }
   }

   private final KubiBinder binder = new KubiBinder();

   @Override
   public IBinder onBind(Intent intent) {
      return binder;
   }
}
