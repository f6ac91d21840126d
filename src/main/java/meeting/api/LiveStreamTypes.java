/*
 * Live stream types: an info class constructed from a stream key and URL, a three-way start
 * outcome (success, failed or ended, timeout) and a listener for status changes.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;

public interface LiveStreamTypes {
    class LiveStreamInfo {

        public LiveStreamInfo(String streamKey, String url) {
        }
    }

    enum LiveStreamStatus {
        MobileRTCLiveStreamStatus_StartSuccessed,
        MobileRTCLiveStreamStatus_StartFailedOrEnded,
        MobileRTCLiveStreamStatus_StartTimeout
    }

    interface LiveStreamStatusListener extends IListener {

        void onStatusChanged(LiveStreamStatus status);
    }
}
