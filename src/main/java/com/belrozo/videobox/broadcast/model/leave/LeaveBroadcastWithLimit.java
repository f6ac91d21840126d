package com.belrozo.videobox.broadcast.model.leave;

/** A leave because the meeting is full: the participant limit and, for webinars, the live stream URL. */
public class LeaveBroadcastWithLimit extends LeaveBroadcast {
   private static final long serialVersionUID = 1L;

   public int participantLimit;
   public String liveStreamViewUrl;

   public LeaveBroadcastWithLimit(boolean reportProblem, int errorCode, String leaveReasonErrorDesc) {
      super(reportProblem, errorCode, leaveReasonErrorDesc);
   }

   @Override
   public String toString() {
      return super.toString() + "{participantLimit=" + participantLimit + ", liveStreamViewUrl=" + liveStreamViewUrl + "}";
   }
}
