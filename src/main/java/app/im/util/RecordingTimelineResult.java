/*
 * Pairs a timestamp list with RecordingTransTimeline entries; both fields start null.
 */
package app.im.util;

import java.util.List;

public final class RecordingTimelineResult {
    public List<Long> timestamps;
    public List<RecordingTransTimeline> timelines;
}
