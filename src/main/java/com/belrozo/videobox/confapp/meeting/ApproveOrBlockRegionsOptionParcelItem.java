package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The "approve or block entry from regions" option of a meeting being scheduled: whether the
 * chosen countries are allowed or blocked (-1: option off), the chosen ones, all there are and
 * the default region.
 */
public class ApproveOrBlockRegionsOptionParcelItem implements Parcelable {

   private int mSelectedType = -1;
   private List<String> mSelectedCountries = new ArrayList<>();
   private List<String> mAllCountries = new ArrayList<>();
   private String mDefaultRegions;

   public ApproveOrBlockRegionsOptionParcelItem() {
   }

   protected ApproveOrBlockRegionsOptionParcelItem(Parcel in) {
      mSelectedType = in.readInt();
      mSelectedCountries = in.createStringArrayList();
      mAllCountries = in.createStringArrayList();
      mDefaultRegions = in.readString();
   }

   public int getmSelectedType() { return mSelectedType; }
   public void setmSelectedType(int type) { mSelectedType = type; }
   public List<String> getmSelectedCountries() { return mSelectedCountries; }
   public void setmSelectedCountries(List<String> countries) { mSelectedCountries = countries; }
   public List<String> getmAllCountries() { return mAllCountries; }
   public void setmAllCountries(List<String> countries) { mAllCountries = countries; }
   public String getmDefaultRegions() { return mDefaultRegions; }
   public void setmDefaultRegions(String regions) { mDefaultRegions = regions; }

   /** The policy to send with the meeting: the type and the chosen countries. */
   public MeetingInfoProtos.JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() {
      return new MeetingInfoProtos.JoinMeetingRegionPolicy(mSelectedType,
            mSelectedCountries == null ? new ArrayList<>() : new ArrayList<>(mSelectedCountries));
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(mSelectedType);
      dest.writeStringList(mSelectedCountries);
      dest.writeStringList(mAllCountries);
      dest.writeString(mDefaultRegions);
   }

   public static final Creator<ApproveOrBlockRegionsOptionParcelItem> CREATOR = new Creator<ApproveOrBlockRegionsOptionParcelItem>() {
      @Override
      public ApproveOrBlockRegionsOptionParcelItem createFromParcel(Parcel in) {
         return new ApproveOrBlockRegionsOptionParcelItem(in);
      }

      @Override
      public ApproveOrBlockRegionsOptionParcelItem[] newArray(int size) {
         return new ApproveOrBlockRegionsOptionParcelItem[size];
      }
   };

   /** Back to no policy (for the schedule options). */
   public void clearData() {
      mSelectedType = -1;
      mSelectedCountries = new ArrayList<>();
      mAllCountries = new ArrayList<>();
      mDefaultRegions = null;
   }
}
