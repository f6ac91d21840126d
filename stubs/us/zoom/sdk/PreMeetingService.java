// Stand-in for the meeting SDK's pre-meeting service (us.zoom.sdk facade): nothing here turns the
// personal meeting id off.
package us.zoom.sdk;

public class PreMeetingService {
   /** Whether the account may not use its personal meeting id for scheduled meetings. */
   public boolean isDisabledPMI() {
      return false;
   }
}
