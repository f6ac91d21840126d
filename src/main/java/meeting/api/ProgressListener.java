/*
 * Progress callback with current and total counts plus an extra long value.
 */
package meeting.api;

public interface ProgressListener {
    void onProgress(int progress, int total, long extra);
}
