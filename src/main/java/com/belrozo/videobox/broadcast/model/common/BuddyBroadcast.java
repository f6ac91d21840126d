/*
 * Carries one byte array through a Parcel. writeToParcel writes it with writeByteArray, and
 * CREATOR rebuilds it through the protected constructor, whose createByteArray reads it back.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;

import java.util.Arrays;
import android.os.Parcelable;

/**
 * One buddy item, as the engine serialised it, sent from the main side to the meeting side.
 */
public class BuddyBroadcast implements Parcelable {
   public byte[] data;

   public BuddyBroadcast(byte[] data) {
      this.data = data;
   }

   protected BuddyBroadcast(Parcel in) {
      // A null array written by writeByteArray comes back as null here, not as an empty array.
      data = in.createByteArray();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeByteArray(data);
   }

   @Override
   public String toString() {
      // Arrays.toString lists every byte, so a large item gives a long string; a null array prints
      // as null.
      return "BuddyBroadcast{data=" + Arrays.toString(data) + "}";
   }

   public static final Creator<BuddyBroadcast> CREATOR = new Creator<BuddyBroadcast>() {
      @Override
      public BuddyBroadcast createFromParcel(Parcel in) {
         return new BuddyBroadcast(in);
      }

      @Override
      public BuddyBroadcast[] newArray(int size) {
         return new BuddyBroadcast[size];
      }
   };
}
