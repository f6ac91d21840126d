/*
 * Carries one boolean through a Parcel. writeToParcel stores it as an int, 1 for true and 0 for
 * false, and CREATOR rebuilds it through the protected Parcel constructor, which reads that int
 * back.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A yes/no value sent between the main side and the meeting side.
 */
public class BooleanBroadcast implements Parcelable {
   public boolean value;

   public BooleanBroadcast(boolean value) {
      this.value = value;
   }

   protected BooleanBroadcast(Parcel in) {
      // Any nonzero int reads as true, so only a written 0 gives false.
      value = in.readInt() != 0;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(value ? 1 : 0);
   }

   @Override
   public String toString() {
      return "BooleanBroadcast{value=" + value + "}";
   }

   public static final Creator<BooleanBroadcast> CREATOR = new Creator<BooleanBroadcast>() {
      @Override
      public BooleanBroadcast createFromParcel(Parcel in) {
         return new BooleanBroadcast(in);
      }

      @Override
      public BooleanBroadcast[] newArray(int size) {
         return new BooleanBroadcast[size];
      }
   };
}
