/*
 * One timeline entry holding text, start and end times, users and user names; both lists start
 * empty rather than null.
 */
package app.im.util;

import app.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class RecordingTransTimeline {
    public String transText;
    public long startTime;
    public long endTime;
    public List<?> users = new ArrayList<>();
    public List<String> userNames = new ArrayList<>();

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CmmRecordingTransTimelineBean{transText='");
        // The literal has already opened the quote; the helper receives the closing quote and the
        // next label.
        CommonUtils.appendSeparated(stringBuilder, transText, '\'', ", startTime=");
        stringBuilder.append(this.startTime);
        stringBuilder.append(", endTime=");
        stringBuilder.append(endTime);
        stringBuilder.append(", users=");
        stringBuilder.append(users);
        stringBuilder.append(", userNames=");
        // appendListAndChar receives the names and the closing brace and returns the finished
        // string.
        return CommonUtils.appendListAndChar(stringBuilder, userNames, '}');
    }
}
