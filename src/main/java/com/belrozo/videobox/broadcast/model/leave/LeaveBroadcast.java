package com.belrozo.videobox.broadcast.model.leave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sent from the meeting process to the main process (broadcast type 16) when the user leaves a
 * meeting: whether a problem report is wanted, the leave status and the engine's leave reason
 * (as JSON, or null).
 */
public class LeaveBroadcast implements Parcelable {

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

   @Override
   public int describeContents() {
      return 0;
   }

   /** Written with its class name, so the kind of leave (and its own fields) comes back. */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(getClass().getName());
      dest.writeInt(reportProblem ? 1 : 0);
      dest.writeInt(errorCode);
      dest.writeString(leaveReasonErrorDesc);
      writeExtra(dest);
   }

   protected void writeExtra(Parcel dest) {
   }

   protected void readExtra(Parcel in) {
   }

   public static final Creator<LeaveBroadcast> CREATOR = new Creator<LeaveBroadcast>() {
      @Override
      public LeaveBroadcast createFromParcel(Parcel in) {
         String kind = in.readString();
         boolean reportProblem = in.readInt() != 0;
         int errorCode = in.readInt();
         String desc = in.readString();
         LeaveBroadcast result;
         if (LeaveBroadcastWithLimit.class.getName().equals(kind)) {
            result = new LeaveBroadcastWithLimit(reportProblem, errorCode, desc);
         } else if (LeaveBroadcastWithNetworkCode.class.getName().equals(kind)) {
            result = new LeaveBroadcastWithNetworkCode(reportProblem, errorCode, desc);
         } else {
            result = new LeaveBroadcast(reportProblem, errorCode, desc);
         }
         result.readExtra(in);
         return result;
      }

      @Override
      public LeaveBroadcast[] newArray(int size) {
         return new LeaveBroadcast[size];
      }
   };
}
