package com.belrozo.videobox.confapp.meeting.confhelper;

import com.belrozo.videobox.ConfActivity;

import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.InMeetingBOController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * The breakout rooms part of the meeting screen: joins the room I was asked into, or keeps the
 * host's request for later ("not now").
 */
public class BOComponent {

   private final ConfActivity activity;
   private boolean startRequestPending;

   public BOComponent(ConfActivity activity) {
      this.activity = activity;
   }

   private static IBOAttendee attendee() {
      InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
      InMeetingBOController controller = service == null ? null : service.getInMeetingBOController();
      return controller == null ? null : controller.getBOAttendeeHelper();
   }

   /** Joins the room I am assigned to (bid names it); false when that is not possible now. */
   public boolean joinBO(String bid) {
      IBOAttendee attendee = attendee();
      // the SDK's rooms where it runs, else the meeting engine's, which refuses a closed or full room
      com.belrozo.videobox.confapp.bo.BOMgr boMgr = com.belrozo.videobox.confapp.ConfMgr.getInstance().getBOMgr();
      boolean joined = bid != null && (attendee != null ? attendee.joinBo() : boMgr != null && boMgr.joinBO(bid));
      if (joined) {
         startRequestPending = false;
         activity.refresh();
      }
      return joined;
   }

   /** Keeps the host's request to join, so I can join later. */
   public void pendingBOStartRequest() {
      startRequestPending = true;
   }
}
