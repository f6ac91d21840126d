// Stand-in for the meeting SDK's breakout attendee helper (us.zoom.sdk facade).
package us.zoom.sdk;

public interface IBOAttendee {
   boolean joinBo();

   boolean leaveBo();

   String getBoName();
}
