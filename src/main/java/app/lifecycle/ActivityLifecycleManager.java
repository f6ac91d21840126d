/*
 * Turns activity lifecycle events into foreground and background notifications for the whole app.
 * The singleton outer class forwards each lifecycle callback it receives to one ActivityTracker.
 * The tracker keeps a set of resumed activities, a stack of created activities and a count of
 * started activities. Process callbacks reach processListener when the started count moves between
 * 0 and 1. UI callbacks are posted to a main-thread Handler, with the background one delayed 500
 * ms, so stable listeners only hear of states that still hold when the task runs.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashSet;
import java.util.LinkedList;

import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.util.ZMLog;

public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared singleton created lazily by getInstance; the tracker's counters and posted tasks read
     * processListener and stableListeners from it.
     */
    public static ActivityLifecycleManager instance;

    /**
     * Double-checked lazy creation; because the constructor throws off the main thread, the first
     * call must come from the main thread.
     */
    public static ActivityLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleManager.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created in the constructor; receives every forwarded lifecycle callback and holds all
     * tracking state.
     */
    public ActivityTracker tracker;

    /**
     * Optional single receiver of process and UI move events; each use is null-checked, so with no
     * listener set those notifications are simply skipped.
     */
    public ProcessStateListener processListener;

    /**
     * Receivers of the debounced stable-state events; null entries are skipped when iterating.
     */
    public HashSet<StableStateListener> stableListeners = new HashSet<>();

    public ActivityLifecycleManager() {

        // The check matters because the tracker's no-argument Handler binds to the Looper of the
        // constructing thread, so posted tasks run on the main thread.
        if (!AndroidUtils.isMainThread()){
            throw new IllegalThreadStateException("ZmActivityLifecycleMgr");
        }

        tracker = new ActivityTracker();
    }

    /**
     * True while at least one activity is between onActivityStarted and onActivityStopped.
     */
    public boolean isForeground() {
        return tracker.startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        tracker.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        tracker.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        tracker.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        tracker.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.onActivityStopped(activity);
    }

    public static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        public HashSet<Activity> resumedActivities = new HashSet<>();

        /**
         * Each created activity is pushed to the head and removed on destroy, so the head is the
         * most recently created activity still alive.
         */
        public LinkedList<Activity> activityStack = new LinkedList<>();

        /**
         * Last resumed activity, or last started one in multi-window mode; cleared when that
         * activity is destroyed.
         */
        public Activity currentActivity;

        public Handler handler = new Handler();

        /**
         * Count of started but not yet stopped activities. Example: A starts (1, process front
         * fires), B starts (2), A stops (1), B stops (0, process background fires).
         */
        public volatile int startedCount = 0;

        /**
         * Returns some resumed activity that is neither finishing nor destroyed, or null; with
         * several candidates, HashSet order decides which one is returned.
         */
        public Activity findVisibleActivity() {
            if (!resumedActivities.isEmpty()) {
                for (Activity activity : resumedActivities) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        return activity;
                    }
                }
            }
            return null;
        }

        public final boolean isMultiWindow(Activity activity) {
            boolean isMultiWindow = false;
            // isInMultiWindowMode exists only from API 24, so older devices are treated as
            // single-window.
            if (AndroidUtils.isApiAtLeast24()) {
                isMultiWindow = activity.isInMultiWindowMode();
            }
            return isMultiWindow;
        }

        public final void performMoveToBackground() {
            ZMLog.f("ZmActivityLifecycleMgr", "performMoveToBackground");

            // Removing first keeps at most one pending background task and restarts the 500 ms
            // delay. Example: a pause at t=0 and a resume at t=200 leave the set non-empty at
            // t=500, so the task sends nothing.
            handler.removeCallbacks(moveToBackgroundTask);
            handler.postDelayed(moveToBackgroundTask, 500);
        }

        public final void performMoveToFront() {
            ZMLog.f("ZmActivityLifecycleMgr", "performMoveToFront");
            // Posted rather than run inline, so the check runs after the current callback returns;
            // a pending background task is not cancelled but rechecks the set itself.
            handler.removeCallbacks(moveToFrontTask);
            handler.post(moveToFrontTask);
        }

        public Runnable moveToFrontTask = new Runnable() {
            @Override
            public void run() {
                // Notifies only if a visible activity still exists when the task runs.
                Activity activity = findVisibleActivity();
                if (activity != null) {
                    // 表明已经进入稳定状态
                    ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
                    ZMLog.f("ZmActivityLifecycleMgr", "notifyMoveToFrontInStable activity=" + activity);

                    // processListener hears onUIMoveToForeground before the stable listeners are
                    // told.
                    ProcessStateListener processListener = manager.processListener;
                    if (processListener != null) {
                        processListener.onUIMoveToForeground(activity);
                    }

                    if (!AndroidUtils.isMainThread()){
                        throw new IllegalThreadStateException("onUIMoveToForegroundInStable");
                    }

                    ZMLog.f("ZmActivityLifecycleMgr", "onUIMoveToForegroundInStable activity=" + activity);

                    for (StableStateListener stableListener : manager.stableListeners) {
                        if (stableListener == null) {
                            continue;
                        }

                        stableListener.onMoveToFrontStable(activity);
                    }
                }
            }
        };

        public Runnable moveToBackgroundTask = new Runnable() {
            @Override
            public void run() {
                // Sends only if no visible activity is left after the delay, which filters out
                // pause and resume pairs while switching between activities.
                if (findVisibleActivity() == null) {
                    ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
                    if (!AndroidUtils.isMainThread()){
                        throw new IllegalThreadStateException("notifyMoveToFrontInStable");
                    }
                    ZMLog.f("ZmActivityLifecycleMgr", "notifyMoveToFrontInStable");

                    for (StableStateListener stableListener : manager.stableListeners) {
                        if (stableListener == null) {
                            continue;
                        }

                        stableListener.onMoveToBackgroundStable();
                    }
                }
            }
        };

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ZMLog.f("ZmActivityLifecycleMgr", "onActivityCreated activity=" + activity);
            activityStack.push(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ZMLog.f("ZmActivityLifecycleMgr", "onActivityDestroyed activity=" + activity);

            // Cleared so a destroyed activity is not kept as current.
            if (currentActivity == activity) {
                currentActivity = null;
            }

            resumedActivities.remove(activity);
            activityStack.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ZMLog.f("ZmActivityLifecycleMgr", "onActivityPaused activity=" + activity);

            // In multi-window mode a paused activity can remain visible, so its removal waits for
            // onActivityStopped.
            if (!isMultiWindow(activity)) {
                resumedActivities.remove(activity);
                performMoveToBackground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ZMLog.f("ZmActivityLifecycleMgr", "onActivityResumed activity=" + activity);

            currentActivity = activity;

            // Multi-window activities were already added in onActivityStarted, so only
            // single-window ones are added here.
            if (!isMultiWindow(activity)) {
                resumedActivities.add(activity);
                performMoveToFront();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            ZMLog.f("ZmActivityLifecycleMgr", "onActivitySaveInstanceState activity=" + activity);

            // Removed so findVisibleActivity stops returning an activity whose state is being
            // saved; a later onActivityResumed adds it back.
            resumedActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ZMLog.f("ZmActivityLifecycleMgr", "onActivityStarted activity=" + activity);

            startedCount++;
            if (startedCount == 1) {
                ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
                ZMLog.f("ZmActivityLifecycleMgr", "onProcessMoveToFront activity=" + activity);
                ProcessStateListener processListener = manager.processListener;
                if (processListener != null) {
                    processListener.onProcessMoveToFront(activity);
                }
            }

            // In multi-window mode a started activity counts as visible at once, before it is
            // resumed.
            if (isMultiWindow(activity)) {
                currentActivity = activity;
                resumedActivities.add(activity);
                performMoveToFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ZMLog.f("ZmActivityLifecycleMgr", "onActivityStopped activity=" + activity);

            startedCount--;
            if (startedCount == 0) {
                ActivityLifecycleManager manager = ActivityLifecycleManager.getInstance();
                ZMLog.f("ZmActivityLifecycleMgr", "onProcessMoveToBackground activity=" + activity);
                ProcessStateListener processListener = manager.processListener;
                if (processListener != null) {
                    processListener.onProcessMoveToBackground(activity);
                }
            }

            // Removed in every mode; the background check is scheduled here only in multi-window
            // mode, because onActivityPaused already scheduled it in single-window mode.
            resumedActivities.remove(activity);
            if (isMultiWindow(activity)) {
                performMoveToBackground();
            }
        }
    }
}
