package conf.contextgroup;

import android.os.Handler;
import android.os.Message;

/**
 * Runs {@link #onTick()} repeatedly on a handler once started,
 * waiting {@link #intervalMs} milliseconds between ticks.
 */
public abstract class PeriodicTask {
    /** Handler that drives the ticks. */
    public Handler handler = new Handler() {
        // The no-argument Handler binds to the constructing thread's Looper, so ticks run on that
        // thread.
        @Override
        public void handleMessage(Message message) {
            if (message.what != 1) {
                super.handleMessage(message);
                return;
            }
            // Once running is false, the pending message neither ticks nor reschedules, and the
            // chain ends.
            if (PeriodicTask.this.running) {
                PeriodicTask.this.onTick();
                // The delay is read after onTick, so an interval change made inside onTick applies
                // to the next wait.
                PeriodicTask.this.handler.sendEmptyMessageDelayed(1, PeriodicTask.this.intervalMs);
            }
        }
    };
    /** Whether the task is currently running. */
    public boolean running = false;
    /** Base interval in milliseconds. */
    public final long baseIntervalMs;
    /** Current interval in milliseconds; subclasses may adjust it. */
    public long intervalMs = 300;

    public PeriodicTask() {
        this.baseIntervalMs = 300;
    }

    /** Creates a task with a base interval of 1000 ms. */
    public PeriodicTask(byte unused) {
        // intervalMs starts equal to the base, which PendingEventBatcher uses to detect an
        // adjusted interval.
        this.intervalMs = 1000;
        this.baseIntervalMs = 1000;
    }

    /** Starts the periodic task. */
    public final void start() {
        this.running = true;
        // Dropping a pending tick keeps a repeated start() from running two tick chains.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
    }

    /** Callback executed at each interval. */
    public abstract void onTick();

}
