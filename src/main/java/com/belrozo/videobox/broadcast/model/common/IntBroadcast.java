/*
 * Carries one int across a Parcel: writeToParcel writes it, the protected constructor reads it
 * back from the same position, and CREATOR is how Android rebuilds the object from the Parcel.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One int value (an event, status or progress) sent between the main side and the meeting side.
 */
public class IntBroadcast implements Parcelable {
   public int value;

   public IntBroadcast(int value) {
      this.value = value;
   }

   protected IntBroadcast(Parcel in) {
      // Reads the one int writeToParcel wrote; any field added later must be written and read in
      // the same order.
      value = in.readInt();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(value);
   }

   @Override
   public String toString() {
      return "IntBroadcast{value=" + value + "}";
   }

   public static final Creator<IntBroadcast> CREATOR = new Creator<IntBroadcast>() {
      @Override
      public IntBroadcast createFromParcel(Parcel in) {
         return new IntBroadcast(in);
      }

      @Override
      public IntBroadcast[] newArray(int size) {
         return new IntBroadcast[size];
      }
   };
}
