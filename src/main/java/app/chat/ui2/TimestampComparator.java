/*
 * Orders MessageItems by msgTime, oldest first; the adapter passed to the constructor is not used.
 * Comparing instead of subtracting the two longs avoids overflow.
 */
package app.chat.ui2;

import java.util.Comparator;

public final class TimestampComparator implements Comparator {
    public TimestampComparator(MessageListAdapter messageListAdapter) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        long time = ((MessageItem) obj).msgTime;
        long time2 = ((MessageItem) obj2).msgTime;
        if (time < time2) {
            return -1;
        }
        if (time > time2) {
            return 1;
        }
        return 0;
    }
}
