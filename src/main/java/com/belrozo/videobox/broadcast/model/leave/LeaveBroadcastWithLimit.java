/*
 * Adds a participant limit and a stream URL after the base leave fields; writeExtra writes them,
 * and readExtra reads them back when LeaveBroadcast's CREATOR sees this class's name.
 */
package com.belrozo.videobox.broadcast.model.leave;

import android.os.Parcel;

/** A leave because the meeting is full: the participant limit and, for webinars, the live stream URL. */
public class LeaveBroadcastWithLimit extends LeaveBroadcast {

   /**
    * Neither field is set by the constructor; they stay 0 and null until assigned.
    */
   public int participantLimit;
   public String liveStreamViewUrl;

   public LeaveBroadcastWithLimit(boolean reportProblem, int errorCode, String leaveReasonErrorDesc) {
      super(reportProblem, errorCode, leaveReasonErrorDesc);
   }

   @Override
   protected void writeExtra(Parcel dest) {
      dest.writeInt(participantLimit);
      dest.writeString(liveStreamViewUrl);
   }

   @Override
   protected void readExtra(Parcel in) {
      participantLimit = in.readInt();
      liveStreamViewUrl = in.readString();
   }

   @Override
   public String toString() {
      return super.toString() + "{participantLimit=" + participantLimit + ", liveStreamViewUrl=" + liveStreamViewUrl + "}";
   }
}
