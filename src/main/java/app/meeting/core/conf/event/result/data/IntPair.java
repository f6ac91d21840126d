/*
 * Immutable pair of two ints, each set once in the constructor.
 */
package app.meeting.core.conf.event.result.data;

public final class IntPair {
    public final int first;
    public final int second;
    
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
