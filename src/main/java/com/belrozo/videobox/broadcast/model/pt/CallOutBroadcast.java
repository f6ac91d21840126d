/*
 * Carries a room id and a room name through a Parcel: writeToParcel writes them in that order, the
 * Parcel constructor reads them back in the same order, and CREATOR rebuilds the object.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request from the meeting side to call a room system out.
 */
public class CallOutBroadcast implements Parcelable {
   /**
    * Either may be null; a null string comes back as null.
    */
   public String roomId;
   public String roomName;

   public CallOutBroadcast(String roomId, String roomName) {
      this.roomId = roomId;
      this.roomName = roomName;
   }

   protected CallOutBroadcast(Parcel in) {
      // Both fields are strings, so swapping these reads would not fail but would exchange id and
      // name.
      roomId = in.readString();
      roomName = in.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(roomId);
      dest.writeString(roomName);
   }

   @Override
   public String toString() {
      return "CallOutBroadcast{roomId=" + roomId + ", roomName=" + roomName + "}";
   }

   public static final Creator<CallOutBroadcast> CREATOR = new Creator<CallOutBroadcast>() {
      @Override
      public CallOutBroadcast createFromParcel(Parcel in) {
         return new CallOutBroadcast(in);
      }

      @Override
      public CallOutBroadcast[] newArray(int size) {
         return new CallOutBroadcast[size];
      }
   };
}
