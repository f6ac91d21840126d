/*
 * Carries a single string across a Parcel: writeToParcel writes it and the Parcel constructor
 * reads it back, and CREATOR lets Android rebuild the object on the receiving side.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One string (a process name or an emoji key) sent between the main side and the meeting side.
 */
public class ClickHost implements Parcelable {
   /**
    * May be null; Parcel.writeString and readString carry null through as null.
    */
   public String processName;

   public ClickHost(String processName) {
      this.processName = processName;
   }

   protected ClickHost(Parcel in) {
      processName = in.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(processName);
   }

   @Override
   public String toString() {
      return "ClickHost{processName=" + processName + "}";
   }

   /**
    * Must be named CREATOR for Android to rebuild this type from a Parcel.
    */
   public static final Creator<ClickHost> CREATOR = new Creator<ClickHost>() {
      @Override
      public ClickHost createFromParcel(Parcel in) {
         return new ClickHost(in);
      }

      @Override
      public ClickHost[] newArray(int size) {
         return new ClickHost[size];
      }
   };
}
