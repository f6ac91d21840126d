// Stand-in for the SDK's engine process instance (app.sdk.core): created and started once by the SDK
// start-up; holds the application context and whether it runs.
package app.sdk.core;

import android.content.Context;

public class AppInstance {
   public static final String TAG = "AppInstance";
   public static Context appContext;
   public static AppInstance instance;

   private final Context context;
   private final int processType;
   private boolean started;

   public AppInstance(Context context, int processType, Object extra) {
      this.context = context;
      this.processType = processType;
   }

   public void start(boolean restart, int logLevel, int flags, boolean runAsService) {
      started = true;
   }

   public boolean isStarted() {
      return started;
   }

   public Context getContext() {
      return context;
   }
}
