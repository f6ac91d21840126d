/*
 * Holds five recording-related flags: whether the current user or others record, plus driving mode
 * and the CMR connecting and paused states. The fields are public and not final, so they can
 * change after construction. toString prints every flag for logging.
 */
package app.meeting.core.conf.event.result.data;

public final class RecordEventState {
    public boolean isCurUserRecording;
    public boolean isOthersRecording;
    public boolean isInDrivingMode;
    public boolean isCMRInConnecting;
    public boolean isCMRPaused;

    public RecordEventState(boolean isCurUserRecording, boolean isOthersRecording, boolean isInDrivingMode,
                            boolean isCMRInConnecting, boolean isCMRPaused) {
        this.isCurUserRecording = isCurUserRecording;
        this.isOthersRecording = isOthersRecording;
        this.isInDrivingMode = isInDrivingMode;
        this.isCMRInConnecting = isCMRInConnecting;
        this.isCMRPaused = isCMRPaused;
    }

    @Override
    public final String toString() {
        // Output looks like ZmRefreshRecordEvent{isCurUserRecording=true, isOthersRecording=false,
        // ...}, one name=value pair per field in declaration order.
        StringBuilder sb = new StringBuilder("ZmRefreshRecordEvent{isCurUserRecording=");
        sb.append(this.isCurUserRecording);
        sb.append(", isOthersRecording=");
        sb.append(this.isOthersRecording);
        sb.append(", isInDrivingMode=");
        sb.append(this.isInDrivingMode);
        sb.append(", isCMRInConnecting=");
        sb.append(this.isCMRInConnecting);
        sb.append(", isCMRPaused=");
        sb.append(this.isCMRPaused);
        sb.append('}');
        return sb.toString();
    }
}
