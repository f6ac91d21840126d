// Stand-in for a Kubi robot stand as the Kubi companion app reports it in its broadcasts: its name
// (a), signal strength (b, higher is nearer) and Bluetooth address (c).
package com.belrozo.videobox.kubi;

import android.os.Parcel;
import android.os.Parcelable;

public class d implements Parcelable {
   public final String a;
   public final int b;
   public final String c;

   public d(String name, int signal, String address) {
      a = name;
      b = signal;
      c = address;
   }

   protected d(Parcel in) {
      a = in.readString();
      b = in.readInt();
      c = in.readString();
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeString(a);
      out.writeInt(b);
      out.writeString(c);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final Creator<d> CREATOR = new Creator<d>() {
      @Override
      public d createFromParcel(Parcel in) {
         return new d(in);
      }

      @Override
      public d[] newArray(int size) {
         return new d[size];
      }
   };
}
