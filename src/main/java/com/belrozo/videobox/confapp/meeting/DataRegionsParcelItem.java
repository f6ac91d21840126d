/*
 * Carries the chosen data-center region codes across Android parceling as a single string list,
 * which the parcel constructor reads back exactly as writeToParcel writes it.
 */
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The data center regions chosen for a meeting being scheduled.
 */
public class DataRegionsParcelItem implements Parcelable {

   private List<String> mSelectDataRegions = new ArrayList<>();

   public DataRegionsParcelItem() {
   }

   protected DataRegionsParcelItem(Parcel in) {
      mSelectDataRegions = in.createStringArrayList();
   }

   public List<String> getmSelectDataRegions() { return mSelectDataRegions; }
   /**
    * Unlike the audio item's setters, this one keeps the caller's list itself, so later changes to
    * that list show here too.
    */
   public void setmSelectDataRegions(List<String> regions) { mSelectDataRegions = regions; }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeStringList(mSelectDataRegions);
   }

   public static final Creator<DataRegionsParcelItem> CREATOR = new Creator<DataRegionsParcelItem>() {
      @Override
      public DataRegionsParcelItem createFromParcel(Parcel in) {
         return new DataRegionsParcelItem(in);
      }

      @Override
      public DataRegionsParcelItem[] newArray(int size) {
         return new DataRegionsParcelItem[size];
      }
   };
}
