/*
 * Raw Comparator that orders ChatSession objects by sortTime, smallest first.
 */
package app.chat.ui2;

import java.util.Comparator;

/**
 * orders sessions by ascending sort time
 */
public final class ItemComparator implements Comparator {

    public ItemComparator(final ThreadMessageAdapter threadMessageAdapter) {
    }

    /**
     * compare ChatSession's sort time
     */
    @Override
    public final int compare(final Object o1, final Object o2) {
        ChatSession item1 = (ChatSession) o1;
        ChatSession item2 = (ChatSession) o2;

        long time1 = item1.sortTime;
        long time2 = item2.sortTime;

        // Explicit comparisons avoid the overflow of subtracting two longs. For example, sortTime
        // 5 against 9 gives -1, so 5 sorts first.
        if (time1 < time2) {
            return -1;
        } else if (time1 > time2) {
            return 1;
        } else {
            return 0;
        }
    }
}
