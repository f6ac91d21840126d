package app.meeting.core.conf.event.result.data;

/**
 * Mutable snapshot of recording flags. The fields are public and non-final, so holders can change
 * them after construction.
 */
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
        // Prints all five flags in field order. The values are read when this is called, so later
        // changes show up.
        StringBuilder sb2 = new StringBuilder("ZmRefreshRecordEvent{isCurUserRecording=");
        sb2.append(this.isCurUserRecording);
        sb2.append(", isOthersRecording=");
        sb2.append(this.isOthersRecording);
        sb2.append(", isInDrivingMode=");
        sb2.append(this.isInDrivingMode);
        sb2.append(", isCMRInConnecting=");
        sb2.append(this.isCMRInConnecting);
        sb2.append(", isCMRPaused=");
        sb2.append(this.isCMRPaused);
        sb2.append('}');
        return sb2.toString();
    }
}
