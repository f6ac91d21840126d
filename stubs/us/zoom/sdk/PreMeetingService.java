// Stand-in for the meeting SDK's pre-meeting service (us.zoom.sdk facade): the account's personal
// meeting id setting and the invite e-mail requests it was given, kept in memory.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class PreMeetingService {
   private boolean disabledPMI;
   private final List<MeetingItem> inviteEmailRequests = new ArrayList<>();

   /** Whether the account may not use its personal meeting id for scheduled meetings. */
   public boolean isDisabledPMI() {
      return disabledPMI;
   }

   public void setDisabledPMI(boolean disabled) {
      disabledPMI = disabled;
   }

   /** Items whose invite e-mail content was asked for, oldest first. */
   public List<MeetingItem> getInviteEmailRequests() {
      return inviteEmailRequests;
   }
}
