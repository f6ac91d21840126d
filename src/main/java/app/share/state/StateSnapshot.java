/*
 * Holds width, height and a flags word plus five sparse maps keyed by int or long, each assigned
 * once in the constructor.
 */
package app.share.state;

import androidx.collection.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;


public final class StateSnapshot {
    /**
     * Fields are final, but the maps are stored by reference, so changes the caller makes to them
     * later show through this snapshot.
     */
    public final int flags;
    public final int height;
    public final SparseArray<String> labels;
    public final SparseBooleanArray enabledFlags;
    public final SparseIntArray counters;
    public final LongSparseArray<Long> timestamps;
    public final SparseArray<Double> ratios;
    public final int width;

    public StateSnapshot(int kind, int width, int height, int flags, SparseBooleanArray enabledFlags, SparseIntArray counters,
                  LongSparseArray<Long> timestamps, SparseArray<String> labels, SparseArray<Double> ratios
            , byte marker) {
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.enabledFlags = enabledFlags;
        this.counters = counters;
        this.timestamps = timestamps;
        this.labels = labels;
        this.ratios = ratios;
    }
}
