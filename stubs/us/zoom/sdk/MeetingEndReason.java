// Stand-in for the meeting SDK's reasons passed to onMeetingLeaveComplete (us.zoom.sdk facade).
package us.zoom.sdk;

public final class MeetingEndReason {
   public static final int END_BY_SELF = 0;
   public static final int KICK_BY_HOST = 1;
   public static final int END_BY_HOST = 2;
   public static final int END_FOR_JBHTIMEOUT = 3;
   public static final int END_FOR_FREEMEET_TIMEOUT = 4;

   private MeetingEndReason() {
   }
}
