/*
 * Holds one shared scheduled thread pool sized at twice the CPU count plus one, with a minimum of
 * four.
 */
package app.util2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPools {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 8 cores give 17 threads, and 1 core gives max(3, 4) = 4.
     */
    public static final int poolSize = Math.max(2 * cpuCount + 1, 4);
    public static ScheduledExecutorService scheduler;

    static {
	scheduler = Executors.newScheduledThreadPool(poolSize);
    }
}
