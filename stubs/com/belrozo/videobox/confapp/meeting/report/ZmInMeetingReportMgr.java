// Stand-in for the meeting engine's in-meeting report manager (reports a participant to the
// server): it only remembers that a report was started, from which screen.
package com.belrozo.videobox.confapp.meeting.report;

import android.app.Activity;

public class ZmInMeetingReportMgr {
   private static final ZmInMeetingReportMgr INSTANCE = new ZmInMeetingReportMgr();

   private int reportsStarted;

   public static ZmInMeetingReportMgr getInstance() {
      return INSTANCE;
   }

   public void startReport(Activity activity) {
      if (activity != null) {
         reportsStarted++;
      }
   }

   public int getReportsStarted() {
      return reportsStarted;
   }
}
