package com.belrozo.videobox.broadcast.model.leave;

/** A leave caused by the network: the engine's last network error code. */
public class LeaveBroadcastWithNetworkCode extends LeaveBroadcast {
   private static final long serialVersionUID = 1L;

   public int networkErrorCode;

   public LeaveBroadcastWithNetworkCode(boolean reportProblem, int errorCode, String leaveReasonErrorDesc) {
      super(reportProblem, errorCode, leaveReasonErrorDesc);
   }

   @Override
   public String toString() {
      return super.toString() + "{networkErrorCode=" + networkErrorCode + "}";
   }
}
