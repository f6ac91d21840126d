// Stand-in for the meeting SDK's breakout callbacks (us.zoom.sdk facade).
package us.zoom.sdk;

public interface InMeetingBOControllerListener {
   void onBOStatusChanged(BOStatus status);
}
