package meeting.api;

import us.zoom.androidlib.util.IListener;
import us.zoom.sdk.MeetingStatus;

/**
 * Every status change carries both a public and an internal error code.
 */
public interface MeetingStatusListener extends IListener {
    /**
     * @param status            Meeting status.
     * @param errorCode         Meeting error code.
     * @param internalErrorCode Internal error code.
     */
    void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode);
}
