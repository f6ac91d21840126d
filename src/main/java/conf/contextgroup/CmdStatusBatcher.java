/*
 * Buffers user id lists per command id and, on each PeriodicTask tick, decides for each command
 * whether to hand its list to UserMsgPolicy and clear it. The choice compares the list size with
 * the size left after the previous tick and with thresholds derived from intervalMs and that
 * command's divisor in groupSizes. This class only reads and clears pendingByCmd.
 */
package conf.contextgroup;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashSet;
import java.util.List;

/**
 * Periodic batcher for user id lists per command id.
 * Aggregates updates per command id and notifies the listener with bounded, adaptive frequency.
 */
public final class CmdStatusBatcher extends PeriodicTask {

    /** Listener to receive batched command status updates; implemented by {@link UserMsgPolicy}. */
    public interface Listener { }

    public Listener listener;
    public SparseArray<List<Long>> pendingByCmd = new SparseArray<>();
    /**
     * Size each list had after the previous tick; the growth measure in onTick depends on it.
     */
    public SparseIntArray lastCountByCmd = new SparseIntArray();
    public static final HashSet<Integer> trackedCmds = new HashSet<>();
    public static SparseIntArray groupSizes = new SparseIntArray();

    /**
     * Sets the order of checks in onTick; every id here also has a divisor in groupSizes, so the
     * divisor is never 0.
     */
    public static final int[] cmdIds = new int[]{5, 82, 10, 13, 23, 18, 17, 16, 15};

    static {
        trackedCmds.add(5);
        trackedCmds.add(82);
        trackedCmds.add(10);
        trackedCmds.add(13);
        trackedCmds.add(23);
        trackedCmds.add(18);
        trackedCmds.add(17);
        trackedCmds.add(16);
        trackedCmds.add(15);

        groupSizes.put(5, 5);
        groupSizes.put(82, 5);
        groupSizes.put(10, 5);
        groupSizes.put(13, 5);
        groupSizes.put(23, 5);
        groupSizes.put(18, 5);
        groupSizes.put(17, 5);
        groupSizes.put(16, 5);
        groupSizes.put(15, 5);
    }

    @Override
    public void onTick() {
        for (int cmdId : cmdIds) {
            List<Long> ids = pendingByCmd.get(cmdId);
            int size = ids == null ? 0 : ids.size();
            if (size == 0) continue;
            int divisor = groupSizes.get(cmdId);
            int last = lastCountByCmd.get(cmdId, 0);
            // With the default 300 ms interval and divisor 5, growth under 30 since the last tick
            // counts as slow.
            boolean slow = (size - last) < (intervalMs / (divisor * 2));
            // Slow lists above 60 entries, or any list of 1000 or more, go out with true; for
            // example size 70 after 50 is slow and dispatches.
            boolean dispatch = slow ? (size > intervalMs / divisor || size >= 1000) : size >= 1000;
            if (dispatch) {
                if (listener != null) ((UserMsgPolicy) listener).dispatchUsersStatusChanged(true, cmdId, ids);
                ids.clear();
            } else if (slow) {
                if (listener != null) ((UserMsgPolicy) listener).dispatchUsersStatusChanged(false, cmdId, ids);
                ids.clear();
            }
            // Records 0 after a dispatch, or the kept size, as the baseline for the next tick.
            lastCountByCmd.put(cmdId, ids.size());
        }
    }
}
