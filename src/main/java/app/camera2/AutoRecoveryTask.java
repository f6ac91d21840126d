/*
 * Runs only while no activity has been created yet, and tries to bring the app back to a logged-in
 * screen. It gives up if the push service started less than 5 seconds ago, and goes straight to
 * the main screen when already logged in. Otherwise it runs a native auto login through the
 * mainboard, then registers a shared AutoRecoveryHelper as a PTUI listener and starts it. The
 * helper is a lazily built singleton, so every run reuses the same instance.
 */
package app.camera2;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import app.util2.NetworkUtil;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class AutoRecoveryTask implements Runnable {
    public final AppContext2 activity;

    public AutoRecoveryTask(AppContext2 contactGroup) {
        this.activity = contactGroup;
    }

    @Override
    public final void run() {
        if (!ZMActivity.hasActivityCreated()) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a startTime 1000 ms before now gives 1000 < 5000, so the task only logs and
            // returns.
            if (currentTimeMillis - ZmPushService.startTime < 5000L) {
                ZmPushService.PushLogger.logError(AppContext2.TAG, "abort auto login when started by fcm message  " + (System.currentTimeMillis() - ZmPushService.startTime));
            } else if (this.activity.isLoggedIn()) {
                this.activity.goToMainScreen();
            } else {
                AutoRecoveryHelper helper;
                // The class lock keeps two tasks racing here from each building their own helper.
                synchronized (AutoRecoveryHelper.class) {
                    if (AutoRecoveryHelper.instance == null) {
                        AutoRecoveryHelper.instance = new AutoRecoveryHelper();
                    }
                    helper = AutoRecoveryHelper.instance;
                }
                AppContext2 loginActivity = this.activity;
                Mainboard mainboard = Mainboard.getMainboard();
                if (mainboard != null) {
                    // An uninitialized mainboard needs a ready network and a working native auto
                    // login; an UnsatisfiedLinkError means the native code is not loaded, so the
                    // task returns quietly.
                    if (!mainboard.isInitialized()) {
                        if (!NetworkUtil.isNetworkReady(loginActivity)) {
                            return;
                        }
                        try {
                            AppContext2.getLoginHelper().autoLogin();
                        } catch (UnsatisfiedLinkError unused) {
                            return;
                        }
                        // If the login left no activity and direct call is not available, the main
                        // screen is shown instead of listening for PTUI events.
                        if (!ZMActivity.hasActivityCreated() && !PTApp.getInstance().isDirectCallAvailable()) {
                            AppContext2.getInstance().goToMainScreen();
                            return;
                        }
                    } else if (ZMActivity.getFrontActivity() != null) {
                        return;
                    }
                    // Reached with an initialized mainboard and no front activity, or after an
                    // auto login that left an activity or direct call available.
                    PTUI.getInstance().addPTUIListener(helper);
                    AutoRecoveryHelper.start(loginActivity);
                }
                // Logged whenever the not-logged-in branch ends without an early return, including
                // when getMainboard returned null.
                ZMLog.info("AutoRecoveryUtil", "autoRecovery");
            }
        }
    }
}
