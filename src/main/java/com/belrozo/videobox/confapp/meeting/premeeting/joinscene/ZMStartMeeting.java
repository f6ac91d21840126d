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
}
