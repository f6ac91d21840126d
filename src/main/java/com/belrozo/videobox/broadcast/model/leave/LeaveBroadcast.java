package com.belrozo.videobox.broadcast.model.leave;

import java.io.Serializable;

/**
 * Sent from the meeting process to the main process (broadcast type 16) when the user leaves a
 * meeting: whether a problem report is wanted, the leave status and the engine's leave reason
 * (as JSON, or null).
 */
public class LeaveBroadcast implements Serializable {
   private static final long serialVersionUID = 1L;

   public final boolean reportProblem;
   public final int errorCode;
   public final String leaveReasonErrorDesc;

   public LeaveBroadcast(boolean reportProblem, int errorCode, String leaveReasonErrorDesc) {
      this.reportProblem = reportProblem;
      this.errorCode = errorCode;
      this.leaveReasonErrorDesc = leaveReasonErrorDesc;
   }

   @Override
   public String toString() {
      return getClass().getSimpleName() + "{reportProblem=" + reportProblem + ", errorCode=" + errorCode
            + ", leaveReasonErrorDesc=" + leaveReasonErrorDesc + "}";
   }
}
