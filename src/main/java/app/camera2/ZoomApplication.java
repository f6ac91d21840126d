/*
 * Application entry point. attachBaseContext installs MultiDex. onCreate forwards every activity
 * lifecycle callback to the ActivityLifecycleManager tracker and initializes AppContext2 under its
 * class lock. It also schedules auto-recovery after 5 seconds, sets a per-process WebView data
 * suffix on API 28+, and registers MDM receivers. Any UnsatisfiedLinkError from that setup is
 * caught and recorded in nativeLoadFailed. onTerminate marks AppContext2 as terminated and undoes
 * the Intune registration.
 */
package app.camera2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import app.conf.intent.ConfHelper;
import app.lifecycle.ActivityLifecycleManager;
import app.util.AppUtils;

import java.util.Timer;

import us.belrozo.mdm.ZMMdmManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.mdm.IZmMdmListener;
import us.zoom.intunelib.ZmIntuneMamManager;

public class ZoomApplication extends Application {
   /**
    * Volatile so that other threads see the failure flag once onCreate sets it.
    */
   public volatile boolean nativeLoadFailed = false;

   @Override
   public void attachBaseContext(Context context) {
      super.attachBaseContext(context);

      try {
         // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
         // can load. An exception from the install is caught and startup continues.
         MultiDex.install(this);
      } catch (Exception e) {
      }

   }

   @Override
   public void onCreate() {
      super.onCreate();
      // The callback is registered before AppContext2 initialization, so activity creation is
      // tracked from the start.
      this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
         @Override
         public final void onActivityCreated(Activity activity, Bundle bundle) {
            // Records that at least one activity has been created, before the tracker is notified.
            ZMActivity.setHasActivityCreated(true);
            ActivityLifecycleManager.getInstance().tracker.onActivityCreated(activity, bundle);
         }

         @Override
         public final void onActivityDestroyed(Activity activity) {
            ActivityLifecycleManager.getInstance().tracker.onActivityDestroyed(activity);
         }

         @Override
         public final void onActivityPaused(Activity activity) {
            ActivityLifecycleManager.getInstance().tracker.onActivityPaused(activity);
         }

         @Override
         public final void onActivityResumed(Activity activity) {
            ActivityLifecycleManager.getInstance().tracker.onActivityResumed(activity);
         }

         @Override
         public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            ActivityLifecycleManager.getInstance().tracker.onActivitySaveInstanceState(activity, bundle);
         }

         @Override
         public final void onActivityStarted(Activity activity) {
            ActivityLifecycleManager.getInstance().tracker.onActivityStarted(activity);
         }

         @Override
         public final void onActivityStopped(Activity activity) {
            ActivityLifecycleManager.getInstance().tracker.onActivityStopped(activity);
         }
      });

      try {
         String tag = AppContext2.TAG;
         // Holds the class lock during initialization so it cannot overlap with other code that
         // synchronizes on AppContext2.
         synchronized(AppContext2.class) {
            AppContext2.initialize(this, false, 0);
         }
         // A start with no screen (for a service, not a push message just before) gets its
         // sign-in or home screen back once no activity has come up by then.
         new Handler(Looper.getMainLooper()).postDelayed(new AutoRecoveryTask(AppContext2.getInstance()), 5000L);

         if (AppUtils.AndroidUtils.isApiAtLeast28()) {
            String processName = Application.getProcessName();
            // On Android 9+ each process that uses WebView needs its own data directory. This
            // suffix has to be set before WebView is first used in the process.
            WebView.setDataDirectorySuffix(processName);
         }

         ZMMdmManager.getInstance().registerRestrictionChangesReceiver(this);
         // Intune receivers and the MDM listener are registered only when the configured vendor
         // name is "intune". onTerminate undoes them under the same check.
         if (ConfHelper.isVendorName("intune")) {
            ZmIntuneMamManager.getInstance().registerReceivers();
            ZmIntuneMamManager.getInstance().setListener((IZmMdmListener) ZMMdmManager.getInstance());
         }
      } catch (UnsatisfiedLinkError e) {
         // Whatever setup steps followed the failing call are skipped, and only this flag records
         // the failure.
         this.nativeLoadFailed = true;
      }

   }

   @Override
   public void onTerminate() {
      super.onTerminate();
      // Marks the app singleton as terminated and cancels its timer if one was started.
      AppContext2 group = AppContext2.getInstance();
      group.isTerminated = true;
      Timer timer = group.timer;
      if (timer != null) {
         timer.cancel();
      }

      // Unregisters the Intune receivers and clears the listener under the same vendor check used
      // at registration.
      if (ConfHelper.isVendorName("intune")) {
         ZmIntuneMamManager.getInstance().unregisterReceivers();
         ZmIntuneMamManager.getInstance().setListener((IZmMdmListener)null);
      }

   }
}
