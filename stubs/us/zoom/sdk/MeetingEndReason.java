// Stand-in for the meeting SDK's reasons passed to onMeetingLeaveComplete (us.zoom.sdk facade).
package us.zoom.sdk;

public final class MeetingEndReason {
   public static final int END_BY_SELF = 0;
   public static final int KICK_BY_HOST = 1;
   public static final int END_BY_HOST = 2;
   public static final int END_FOR_JBHTIMEOUT = 3;
   public static final int END_FOR_FREEMEET_TIMEOUT = 4;
   public static final int END_FOR_NOATEENDEE = 5;
   public static final int END_BY_HOST_START_ANOTHERMEETING = 6;
   public static final int END_BY_SDK_CONNECTION_BROKEN = 7;

   private MeetingEndReason() {
   }
}
