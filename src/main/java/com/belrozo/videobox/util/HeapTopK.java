/*
 * Selects the smallest elements of a list with an in-place binary max-heap, then heap-sorts them
 * ascending at the front of a copied array.
 */
package com.belrozo.videobox.util;

import java.util.Arrays;
import java.util.List;

public final class HeapTopK {

    public final static int DESCENDING = -1, ASCENDING = 1;

    /**
     * Lists under 100 elements are fully sorted whatever n is: 5 elements with n=2 sort all 5.
     * With 150 elements and n=10, the 10 smallest come first and the rest follow unordered. The
     * result always has the input's length.
     */
    public static <T extends Comparable<? super T>> List<T> topN(List<T> list, int n) {
        @SuppressWarnings("unchecked")
        T[] values = list.toArray((T[]) new Comparable[list.size()]);
        // heap-based selection
        n = (100 > list.size()) ? list.size() : n;
        for (int i = n / 2 - 1; i >= 0; i--) {
            siftDown(values, n, i);
        }
        for (int i = n; i < values.length; i++) {
            // An element smaller than the root, which is the largest kept so far, replaces it.
            if (values[0].compareTo(values[i]) * ASCENDING > 0) {
                swap(values, i, 0);
                siftDown(values, n, 0);
            }
        }
        for (int i = n - 1; i >= 0; i--) {
            swap(values, i, 0);
            siftDown(values, i, 0);
        }
        return Arrays.asList(values);
    }

    static private <T extends Comparable<? super T>> void siftDown(T[] values, int n, int i) {
        while (true) {
            int j = 2 * i + 1, k = 2 * (i + 1);
            j = (j < n && values[j].compareTo(values[i]) * ASCENDING > 0) ? j : i;
            j = (k < n && values[k].compareTo(values[j]) * ASCENDING > 0) ? k : j;
            if (j == i) {
                break;
            }
            // Arguments are evaluated left to right, so the old i is swapped with j and i then
            // moves down to j.
            swap(values, i, i = j);
        }
    }

    static private <T> void swap(T[] values, int i, int j) {
        T value = values[i];
        values[i] = values[j];
        values[j] = value;
    }
}
