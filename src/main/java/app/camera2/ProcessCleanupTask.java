package app.camera2;

import com.belrozo.videobox.util.ProcessCleanup;

/**
 * Runs ProcessCleanup.run(); the AppContext2 passed to the constructor is not kept.
 */
public final class ProcessCleanupTask implements Runnable {

    public ProcessCleanupTask(AppContext2 appContext) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProcessCleanup.run();
    }
}
