package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

/**
 * Starts a scheduled meeting as its host, by number (or by id when the number is 0).
 */
public class ZMStartMeeting extends ZMBaseJoinScene {
   public final long meetingNumber;
   public final String meetingId;

   public ZMStartMeeting(long meetingNumber, String meetingId) {
      this.meetingNumber = meetingNumber;
      this.meetingId = meetingId;
   }

   @Override
   public long getMeetingNumber() {
      if (meetingNumber == 0 && meetingId != null && meetingId.matches("\\d{9,11}")) {
         return Long.parseLong(meetingId);
      }
      return meetingNumber;
   }

   @Override
   public boolean isHost() {
      return true;
   }

   /**
    * In a meeting, the start of that meeting goes back to its screen, and of another asks to leave it for this one
    * (SwitchMeetingDialog, as ZrPairingAction asks); either way nothing starts here (ERROR_IN_MEETING).
    */
   @Override
   public int startConfrence(android.content.Context context) {
      com.belrozo.videobox.confapp.ConfMgr confMgr = com.belrozo.videobox.confapp.ConfMgr.getInstance();
      if (confMgr.isConfConnected() && context instanceof us.zoom.androidlib.app.ZMActivity) {
         if (confMgr.getConfContext().getConfNumber() == getMeetingNumber()) {
            app.conf.intent.MeetingUtils.returnToConf(context);
         } else {
            android.os.Bundle args = new android.os.Bundle();
            args.putLong("meetingNumber", meetingNumber);
            args.putString("meetingId", meetingId);
            app.meeting.dialog.SwitchMeetingDialog dialog = new app.meeting.dialog.SwitchMeetingDialog();
            dialog.setArguments(args);
            dialog.show(((us.zoom.androidlib.app.ZMActivity) context).getSupportFragmentManager(), app.meeting.dialog.SwitchMeetingDialog.class.getName());
         }
      }
      return super.startConfrence(context);
   }
}
