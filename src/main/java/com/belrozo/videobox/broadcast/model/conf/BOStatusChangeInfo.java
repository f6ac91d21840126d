/*
 * Carries a breakout-room status change through a Parcel: a boolean flag, an int reason and a
 * string name, written and read back in that order, with CREATOR rebuilding the object for the
 * receiver.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A breakout-room status change: joining (start) or leaving, the join reason and the room's name.
 */
public class BOStatusChangeInfo implements Parcelable {
   public boolean start;
   public int reason;
   public String boName;

   public BOStatusChangeInfo(boolean start, int reason, String boName) {
      this.start = start;
      this.reason = reason;
      this.boName = boName;
   }

   protected BOStatusChangeInfo(Parcel in) {
      // The flag goes over as an int, 1 for true and 0 for false, and any nonzero value reads back
      // as true.
      start = in.readInt() != 0;
      reason = in.readInt();
      // A null name is read back as null.
      boName = in.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(start ? 1 : 0);
      dest.writeInt(reason);
      dest.writeString(boName);
   }

   @Override
   public String toString() {
      return "BOStatusChangeInfo{start=" + start + ", reason=" + reason + ", boName=" + boName + "}";
   }

   public static final Creator<BOStatusChangeInfo> CREATOR = new Creator<BOStatusChangeInfo>() {
      @Override
      public BOStatusChangeInfo createFromParcel(Parcel in) {
         return new BOStatusChangeInfo(in);
      }

      @Override
      public BOStatusChangeInfo[] newArray(int size) {
         return new BOStatusChangeInfo[size];
      }
   };
}
