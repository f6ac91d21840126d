// Stand-in for the meeting SDK's meeting status listener (us.zoom.sdk facade).
package us.zoom.sdk;

public interface MeetingServiceListener {
   void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode);
}
