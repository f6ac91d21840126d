/*
 * Runs ForegroundTask objects only while a suitable activity, or another process the task
 * supports, is in front. Tasks that cannot run yet are kept in pendingTasks until
 * runTasksForActivity or runTasksForProcess drains them. postTask chooses between running now,
 * posting to the handler, and queuing. pendingTasks is changed both directly and from the
 * handler's Runnable, with no locking.
 */
package app.ui;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ForegroundTaskManager {
    public static ForegroundTaskManager instance;
    public Handler handler;
    public ArrayList<ForegroundTask> pendingTasks = new ArrayList<>();

    public static synchronized ForegroundTaskManager getInstance() {
        ForegroundTaskManager foregroundTaskManager;
        synchronized (ForegroundTaskManager.class) {
            if (instance == null) {
                instance = new ForegroundTaskManager();
            }
            foregroundTaskManager = instance;
        }
        return foregroundTaskManager;
    }

    public ForegroundTaskManager() {
        // A Handler built this way uses the Looper of the thread that first calls getInstance.
        this.handler = new Handler();
    }

    /**
     * Only named tasks are logged. The activity is null when the task runs for another process,
     * and the log shows "[other process]".
     */
    public final void runTask(final ForegroundTask foregroundTask, ZMActivity activity) {
        String name = foregroundTask.getName();
        if (name != null) {
            ZMLog.f("ForegroundTaskManager", "execute foreground task: %s, activity=%s", name, activity != null ? activity.getClass().getName() : "[other process]");
        }
        foregroundTask.run(activity);
    }

    // Runs the queued, unexpired tasks that accept the given activity; the others stay queued.
    public void runTasksForActivity(ZMActivity activity) {
        if (!this.pendingTasks.isEmpty() && activity != null) {
            // Non-matching tasks are collected and appended after the loop, so they keep their
            // order. Expired tasks are dropped because neither list receives them.
            ArrayList arrayList = new ArrayList();
            while (!this.pendingTasks.isEmpty()) {
                ForegroundTask foregroundTask = this.pendingTasks.remove(0);
                if (!foregroundTask.isExpired()) {
                    if (!foregroundTask.isValidActivity(activity.getClass().getName())) {
                        arrayList.add(foregroundTask);
                    } else {
                        runTask(foregroundTask, activity);
                    }
                }
            }
            this.pendingTasks.addAll(arrayList);
        }
    }

    // Runs the queued, unexpired tasks that support another process and accept the given activity name.
    public void runTasksForProcess(String str) {
        if (!this.pendingTasks.isEmpty() && str != null) {
            // Works like runTasksForActivity, but matching tasks run with a null activity.
            ArrayList arrayList = new ArrayList();
            while (!this.pendingTasks.isEmpty()) {
                ForegroundTask foregroundTask = this.pendingTasks.remove(0);
                if (!foregroundTask.isExpired()) {
                    if (!foregroundTask.isOtherProcessSupported() || !foregroundTask.isValidActivity(str)) {
                        arrayList.add(foregroundTask);
                    } else {
                        runTask(foregroundTask, null);
                    }
                }
            }
            this.pendingTasks.addAll(arrayList);
        }
    }

    // Runs the task when a suitable activity or process is in front, otherwise queues it.
    public void postTask(final ForegroundTask foregroundTask) {
        final ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if ((frontActivity == null || !frontActivity.isActive() || frontActivity.isFinishing() || !foregroundTask.isValidActivity(frontActivity.getClass().getName())) && (!foregroundTask.isOtherProcessSupported() || !foregroundTask.hasAnotherProcessAtFront())) {
            // Appended with no check for tasks of the same name.
            if (foregroundTask.isMultipleInstancesAllowed()) {
                this.pendingTasks.add(foregroundTask);
                return;
            }
            // Replace a queued task of the same name.
            Iterator<ForegroundTask> it = this.pendingTasks.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ForegroundTask queuedTask = it.next();
                if (queuedTask != null && queuedTask.getName() != null && queuedTask.getName().equals(foregroundTask.getName())) {
                    // The loop breaks right after removing, so the iterator is not used after the
                    // list changes. Only the first task of the same name is replaced, and the new
                    // task goes to the end. A task with a null name never matches.
                    this.pendingTasks.remove(queuedTask);
                    break;
                }
            }
            this.pendingTasks.add(foregroundTask);
        } else if (!foregroundTask.isOtherProcessSupported() || !foregroundTask.hasAnotherProcessAtFront()) {
            // The run is deferred to a later message. The front activity is checked again then,
            // and the task is queued if the front activity changed or is no longer active. Expiry
            // is checked only at that point.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    ZMActivity currentFront = ZMActivity.getFrontActivity();
                    if (frontActivity != currentFront || frontActivity == null || !frontActivity.isActive() || frontActivity.isFinishing()) {
                        ForegroundTaskManager.this.pendingTasks.add(foregroundTask);
                    } else if (!foregroundTask.isExpired()) {
                        ForegroundTaskManager.this.runTask(foregroundTask, frontActivity);
                    }
                }
            });
        } else {
            // Another process the task supports is in front, so the task runs at once with a null
            // activity.
            runTask(foregroundTask, null);
        }
    }
}
