package app.collection;

import androidx.collection.LongSparseArray;

/** A map from long keys to values: the LongSparseArray that the analytics snapshots take. */
public class KeyValueMap<V> extends LongSparseArray<V> {
}
