package app.common.util;

/** When my video last started (ms since epoch; 0 once the camera runs). */
public final class VideoUtils {
    private static long startTimestamp;

    private VideoUtils() {
    }

    public static synchronized void setStartTimestamp(long timestamp) {
        startTimestamp = timestamp;
    }
}
