// Stand-in for the account service's data item (TrackingFieldInfo): one tracking field a scheduled
// meeting asks for: its name, its preset values (joined by "^^^"), whether it is required, and the
// value chosen for the meeting.
package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingFieldInfo implements Parcelable {
   private final String trackingField;
   private final String trackingValue;
   private final boolean required;
   private String trackingMtValue;

   public TrackingFieldInfo(String trackingField, String trackingValue, boolean required, String trackingMtValue) {
      this.trackingField = trackingField;
      this.trackingValue = trackingValue;
      this.required = required;
      this.trackingMtValue = trackingMtValue;
   }

   public String getTrackingField() {
      return trackingField;
   }

   public String getTrackingValue() {
      return trackingValue;
   }

   public boolean isRequired() {
      return required;
   }

   public String getTrackingMtValue() {
      return trackingMtValue;
   }

   public void setTrackingMtValue(String value) {
      this.trackingMtValue = value;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(trackingField);
      dest.writeString(trackingValue);
      dest.writeInt(required ? 1 : 0);
      dest.writeString(trackingMtValue);
   }

   public static final Creator<TrackingFieldInfo> CREATOR = new Creator<TrackingFieldInfo>() {
      @Override
      public TrackingFieldInfo createFromParcel(Parcel in) {
         return new TrackingFieldInfo(in.readString(), in.readString(), in.readInt() != 0, in.readString());
      }

      @Override
      public TrackingFieldInfo[] newArray(int size) {
         return new TrackingFieldInfo[size];
      }
   };

   // The field's id on the account (the schedule sends it back).
   private String trackingId = "";

   public String getTrackingId() {
      return trackingId;
   }

   public void setTrackingId(String id) {
      trackingId = id;
   }
}
