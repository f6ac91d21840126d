package common.android.lib.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work done off the main thread: doInBackground runs on a shared worker thread, then
 * onPostExecute gets its result on the main thread. A task runs once.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
   private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
   private static final Handler MAIN = new Handler(Looper.getMainLooper());
   private boolean started;

   public abstract Result doInBackground(Params... params);

   public void onPostExecute(Result result) {
   }

   @SafeVarargs
   public final synchronized BackgroundTask<Params, Progress, Result> execute(final Params... params) {
      if (started) {
         throw new IllegalStateException("task already executed");
      }
      started = true;
      EXECUTOR.execute(new Runnable() {
         @Override
         public void run() {
            final Result result = doInBackground(params);
            MAIN.post(new Runnable() {
               @Override
               public void run() {
                  onPostExecute(result);
               }
            });
         }
      });
      return this;
   }
}
