/*
 * Reports a call's active flag, duration and text summary.
 */
package app.im.util;

public interface CallDetailsSource {

    boolean isActive();

    long getDuration();

    String getSummary();
}
