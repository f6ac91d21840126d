// Stand-in for the meeting SDK's share controller (us.zoom.sdk facade).
package us.zoom.sdk;

public class InMeetingShareController {
   private final InMeetingService service;

   InMeetingShareController(InMeetingService service) {
      this.service = service;
   }

   public boolean isOtherSharing() {
      return service.activeShareUserID() != 0 && service.activeShareUserID() != service.getMyUserID();
   }
}
