// Stand-in for the meeting engine's report dialog controller: tells which dialog follows the last
// report that was sent.
package com.belrozo.videobox.confapp.meeting.report;

public class ZmInMeetingReportDialogController {
   public enum DialogType {
      NONE, RESULT_SUCCESS
   }

   DialogType lastResult = DialogType.NONE;

   public DialogType parseDialogType() {
      return lastResult;
   }
}
