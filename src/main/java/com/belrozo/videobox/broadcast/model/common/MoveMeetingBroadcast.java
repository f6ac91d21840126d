/*
 * Carries a meeting number, a password and a target int through a Parcel; the Parcel constructor
 * reads the three fields in the same order writeToParcel writes them, and CREATOR rebuilds the
 * object for the receiver.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to move the current meeting to another device: meeting number, password and target.
 */
public class MoveMeetingBroadcast implements Parcelable {
   public long meetingNo;
   /**
    * A null password is kept as null through the Parcel.
    */
   public String password;
   public int target;

   public MoveMeetingBroadcast(long meetingNo, String password, int target) {
      this.meetingNo = meetingNo;
      this.password = password;
      this.target = target;
   }

   protected MoveMeetingBroadcast(Parcel in) {
      // The order is long, string, int, matching writeToParcel; swapping two reads would give
      // wrong values, since a Parcel carries no field names.
      meetingNo = in.readLong();
      password = in.readString();
      target = in.readInt();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(meetingNo);
      dest.writeString(password);
      dest.writeInt(target);
   }

   @Override
   public String toString() {
      return "MoveMeetingBroadcast{meetingNo=" + meetingNo + ", password=" + password + ", target=" + target + "}";
   }

   public static final Creator<MoveMeetingBroadcast> CREATOR = new Creator<MoveMeetingBroadcast>() {
      @Override
      public MoveMeetingBroadcast createFromParcel(Parcel in) {
         return new MoveMeetingBroadcast(in);
      }

      @Override
      public MoveMeetingBroadcast[] newArray(int size) {
         return new MoveMeetingBroadcast[size];
      }
   };
}
