// Stand-in for the native conference engine's breakout helper (minimal: what the SDK bridge uses);
// reads the breakout rooms kept by the SDK facade's InMeetingBOController, without it (the meeting client) the engine's BOMgr.
package com.belrozo.videobox.confapp.bo;

import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.InMeetingBOController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

public class BOUtil {
   /** Last value read by checkBOStatus. */
   private static boolean inBOMeeting;

   private static InMeetingBOController controller() {
      InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
      return service == null ? null : service.getInMeetingBOController();
   }

   /** 1: the room the own participant is assigned to; 2: the room it is in. Empty when none. */
   public static String getMyBOMeetingName(int type) {
      InMeetingBOController controller = controller();
      if (controller == null) return type == 2 && !isInBOMeeting() ? "" : getBOMeetingNameByBid(boMgr() == null ? null : boMgr().getAssignedBid());
      if (type == 2 && !controller.isInBOMeeting()) return "";
      IBOAttendee attendee = controller.getBOAttendeeHelper();
      String name = attendee == null ? null : attendee.getBoName();
      return name == null ? "" : name;
   }

   public static boolean leaveBO() {
      InMeetingBOController controller = controller();
      IBOAttendee attendee = controller == null ? null : controller.getBOAttendeeHelper();
      return attendee != null && attendee.leaveBo();
   }

   /** Reads the breakout state anew. */
   public static void checkBOStatus() {
      InMeetingBOController controller = controller();
      inBOMeeting = controller != null && controller.isInBOMeeting();
   }

   /** The last value read, or (in the meeting client, without the SDK's controller) the engine's own. */
   public static boolean isInBOMeeting() {
      return inBOMeeting || (controller() == null && boMgr() != null && boMgr().isInBOMeeting());
   }

   private static BOMgr boMgr() {
      return com.belrozo.videobox.confapp.ConfMgr.getInstance().getBOMgr();
   }

   /** The name of the breakout room, "" for an unknown one. */
   public static String getBOMeetingNameByBid(String bid) {
      InMeetingBOController controller = controller();
      String name = controller != null ? controller.getBOName(bid) : boMgr() == null ? null : boMgr().getBONameByBid(bid);
      return name == null ? "" : name;
   }

   /** The host of the meeting (who opens the breakout rooms), or null. */
   public static com.belrozo.videobox.confapp.CmmUser getBOHostUser() {
      com.belrozo.videobox.confapp.CmmUserList users = com.belrozo.videobox.confapp.ConfMgr.getInstance().getUserList();
      return users == null ? null : users.getHostUser();
   }
}
