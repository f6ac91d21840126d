// Stand-in for the robot camera stand's pose value (the stand's companion app defines it): a
// position payload and a state code, carried across the AIDL link.
package com.belrozo.videobox.kubi;

import android.os.Parcel;
import android.os.Parcelable;

public class KubiPose implements Parcelable {
   public final Parcelable data;
   public final int code;

   public KubiPose(Parcelable data, int code) {
      this.data = data;
      this.code = code;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(data, flags);
      dest.writeInt(code);
   }

   public static final Creator<KubiPose> CREATOR = new Creator<KubiPose>() {
      @Override
      public KubiPose createFromParcel(Parcel in) {
         return new KubiPose(in.readParcelable(KubiPose.class.getClassLoader()), in.readInt());
      }

      @Override
      public KubiPose[] newArray(int size) {
         return new KubiPose[size];
      }
   };
}
