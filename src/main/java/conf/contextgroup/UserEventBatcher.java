/*
 * Buffers user events in three groups (0, 1 and 2) and, on each PeriodicTask tick, flushes each
 * group to UserMsgPolicy when its growth since the last tick is slow or its size reaches a cap.
 * Each group's per-group divisor and cap set its thresholds, and lastCountByGroup carries each
 * group's leftover size between ticks.
 */
package conf.contextgroup;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Periodic batcher for user events with adaptive flush policy.
 */
public final class UserEventBatcher extends PeriodicTask {

    /** Listener to receive batched user-event updates; implemented by {@link UserMsgPolicy}. */
    public interface Listener {
    }

    public Listener listener;
    public SparseIntArray lastCountByGroup = new SparseIntArray();
    public SparseArray<List<ConfUserEventInfo>> pendingByGroup = new SparseArray<>();
    /**
     * Divisor per group; groups 0 and 1 use 10 and group 2 uses 5.
     */
    public SparseIntArray thresholdDivisor = new SparseIntArray();
    /**
     * Size at which a group is flushed with true whatever its growth; 1000 for groups 0 and 1,
     * 1500 for group 2.
     */
    public SparseIntArray maxByGroup = new SparseIntArray();

    public UserEventBatcher() {
        this.thresholdDivisor.put(0, 10);
        this.thresholdDivisor.put(2, 5);
        this.thresholdDivisor.put(1, 10);
        this.maxByGroup.put(0, 1000);
        this.maxByGroup.put(2, 1500);
        this.maxByGroup.put(1, 1000);
    }

    @Override
    public void onTick() {
        flushGroup(0);
        flushGroup(1);
        flushGroup(2);
    }

    /**
     * Flushes a single user-event group using adaptive thresholds and growth trend.
     *
     * @param group event group key (0, 1 or 2)
     */
    public void flushGroup(final int group) {
        // Only the three groups set in the constructor have a divisor; any other group would
        // divide by zero here.
        List<ConfUserEventInfo> items = pendingByGroup.get(group);
        int size = items == null ? 0 : items.size();
        if (size == 0) {
            return;
        }
        int divisor = thresholdDivisor.get(group);
        int last = lastCountByGroup.get(group, 0);
        // With the default 300 ms interval, group 0 counts as slow when growth is under 15, and
        // group 2 when it is under 30.
        boolean slow = (size - last) < (intervalMs / (divisor * 2));
        boolean dispatch = false;
        if (slow) {
            // Group 0 example: size 40 after 30 grows by 10, is slow, and exceeds 30, so it
            // dispatches with true.
            dispatch = size > (intervalMs / divisor);
        }
        // Below the cap and not dispatching, a slow group still flushes with false, while a
        // fast-growing one is kept for the next tick.
        if (!dispatch && size < maxByGroup.get(group, 0)) {
            if (slow) {
                if (listener != null) {
                    ((UserMsgPolicy) listener).dispatchUserEvents(false, group, items);
                }
                items.clear();
            }
        } else {
            if (listener != null) {
                ((UserMsgPolicy) listener).dispatchUserEvents(true, group, items);
            }
            items.clear();
        }
        // Stores 0 after any flush, or the kept size, as the baseline for the next tick.
        lastCountByGroup.put(group, items.size());
    }
}
