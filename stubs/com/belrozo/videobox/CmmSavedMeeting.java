// Stand-in for the engine's data item of a meeting joined before (CmmSavedMeeting): its number or
// personal link name (a) and its topic (b), as PTApp.getSavedMeetingList keeps them.
package com.belrozo.videobox;

public class CmmSavedMeeting {
   public final String a;
   public final String b;

   public CmmSavedMeeting(String meetingId, String topic) {
      this.a = meetingId;
      this.b = topic;
   }
}
