/*
 * Adds one int after the base leave fields: writeExtra writes it last, and readExtra reads it when
 * LeaveBroadcast's CREATOR finds this class's name in the Parcel.
 */
package com.belrozo.videobox.broadcast.model.leave;

import android.os.Parcel;

/** A leave caused by the network: the engine's last network error code. */
public class LeaveBroadcastWithNetworkCode extends LeaveBroadcast {

   /**
    * Not set by the constructor, so it is 0 until assigned.
    */
   public int networkErrorCode;

   public LeaveBroadcastWithNetworkCode(boolean reportProblem, int errorCode, String leaveReasonErrorDesc) {
      super(reportProblem, errorCode, leaveReasonErrorDesc);
   }

   @Override
   protected void writeExtra(Parcel dest) {
      dest.writeInt(networkErrorCode);
   }

   @Override
   protected void readExtra(Parcel in) {
      networkErrorCode = in.readInt();
   }

   @Override
   public String toString() {
      return super.toString() + "{networkErrorCode=" + networkErrorCode + "}";
   }
}
